package io.velsavio.capture.repository.preferences;

/**
 * Stored login and session state.
 */
public interface PreferenceStore {
    void setRefreshTime(long value);

    boolean isFirstShot();

    long getSessionTime();

    String getSessionToken();

    void setSessionToken(String value);

    String getSelectedFeedProjectId();

    void setUserName(String value);

    String getUserName();

    boolean isRemembered();

    boolean isMobileDataEnabled();

    /**
     * These setters and clearFirstShot return the store so calls can be chained; the void setters
     * above cannot be chained.
     */
    PreferenceStore setSelectedFeedProjectId(String value);

    PreferenceStore setSessionTime(long value);

    PreferenceStore setRemembered(boolean value);

    PreferenceStore setMobileDataEnabled(boolean value);

    boolean isTermsAccepted();

    PreferenceStore clearFirstShot();
}
