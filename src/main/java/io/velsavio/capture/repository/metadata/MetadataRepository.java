/*
 * Read-only configuration contract for login and welcome-screen behaviour: login mode, background
 * mode, locale, account id and type, feature switches and a splash delay, all returned
 * synchronously.
 */
package io.velsavio.capture.repository.metadata;

import java.util.Locale;

public interface MetadataRepository {

    LoginType getLoginType();

    WelcomeBackgroundMode getWelcomeBackgroundMode();

    Locale getLocale();

    String getAccountId();

    boolean isOpenProjectListEnabled();

    boolean isFacebookLoginEnabled();

    boolean isSignupEnabled();

    boolean isIntroScrollerEnabled();

    boolean isAnonymousLoginEnabled();

    String getAccountType();

    long getSplashDelay();
}
