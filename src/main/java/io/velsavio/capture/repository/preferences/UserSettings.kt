/*
 * Keeps user settings in SharedPreferences. Most keys are prefixed with the current session's user
 * id, so each user keeps separate values, while the user name and session token use global keys.
 * Setters that return PreferenceStore return this same object, so calls can be chained. Every
 * user-scoped call needs a non-null user id from the session repository, or it throws.
 */
package io.velsavio.capture.repository.preferences

import android.content.SharedPreferences
import io.velsavio.capture.repository.session.SessionRepository

class UserSettings(
    private val prefs: SharedPreferences,
    private val userSession: SessionRepository
) : PreferenceStore {

    /**
     * This key is global rather than scoped to the user, and it reads as an empty string when
     * nothing is stored.
     */
    override fun getUserName(): String = prefs.getString(KEY_SHARED_PREF_USER_NAME, "") as String

    override fun setUserName(userName: String) {
        prefs.write(KEY_SHARED_PREF_USER_NAME, userName)
    }

    /**
     * Defaults to true when nothing is stored for this user; only clearFirstShot() writes false.
     */
    override fun isFirstShot(): Boolean =
        prefs.getBoolean(userScopedKey(KEY_SHARED_PREF_IS_LOGGED_IN), true)

    override fun clearFirstShot(): PreferenceStore = apply {
        prefs.write(userScopedKey(KEY_SHARED_PREF_IS_LOGGED_IN), false)
    }

    /**
     * Defaults to true until setMobileDataEnabled stores a value for this user.
     */
    override fun isMobileDataEnabled(): Boolean =
        prefs.getBoolean(userScopedKey(KEY_SHARED_PREF_IS_ONBOARDED), true)

    override fun setMobileDataEnabled(enabled: Boolean): PreferenceStore = apply {
        prefs.write(userScopedKey(KEY_SHARED_PREF_IS_ONBOARDED), enabled)
    }

    /**
     * Defaults to true until setRemembered stores a value for this user.
     */
    override fun isRemembered(): Boolean =
        prefs.getBoolean(userScopedKey(KEY_SHARED_PREF_IS_REMEMBERED), true)

    override fun setRemembered(rememberedOn: Boolean): PreferenceStore = apply {
        prefs.write(userScopedKey(KEY_SHARED_PREF_IS_REMEMBERED), rememberedOn)
    }

    override fun getSelectedFeedProjectId(): String {
        return prefs.getString(userScopedKey(KEY_SHARED_PREF_USER_FILTER_ID), "") as String
    }

    override fun setSelectedFeedProjectId(filterId: String): PreferenceStore = apply {
        prefs.write(userScopedKey(KEY_SHARED_PREF_USER_FILTER_ID), filterId)
    }

    override fun getSessionTime(): Long =
        prefs.getLong(userScopedKey(KEY_SHARED_PREF_SESSION_TIME), 0)

    /**
     * Stores whole seconds rather than the milliseconds passed in, so 1500 is written as 1, and
     * getSessionTime returns that stored value.
     */
    override fun setSessionTime(timeMillis: Long): PreferenceStore = apply {
        prefs.write(userScopedKey(KEY_SHARED_PREF_SESSION_TIME), timeMillis / 1000)
    }

    /**
     * Reads the user's last refresh time, as setRefreshTime writes it; none yet counts as accepted.
     */
    override fun isTermsAccepted(): Boolean =
        prefs.getLong(userScopedKey(KEY_LAST_TIMESTAMP), 0) == TIMESTAMP_TERMS_ACCEPTED

    /**
     * Writing 0 makes isTermsAccepted return true for this user, and any other value makes it
     * false.
     */
    override fun setRefreshTime(timestamp: Long) {
        prefs.write(userScopedKey(KEY_LAST_TIMESTAMP), timestamp)
    }

    /**
     * Like the user name, this value is shared by all users because its key carries no user id.
     */
    override fun getSessionToken(): String = prefs.getString("pref_last_two_steps_email", "") as String

    override fun setSessionToken(value: String) {
        prefs.write("pref_last_two_steps_email", value)
    }

    /**
     * Builds "<userId>:<key>", so user id 42 and selected_feed_filter give
     * "42:selected_feed_filter". It throws IllegalStateException when the session has no user id.
     */
    private fun userScopedKey(key: String) = "${if (userSession.userId != null)
        userSession.userId
    else
        throw IllegalStateException("userId cannot be null")}:$key"

    companion object {

        private const val KEY_LAST_TIMESTAMP = "pref_last_modified_user_uploads"
        private const val KEY_SHARED_PREF_SESSION_TIME = "last_message_timestamp"
        private const val KEY_SHARED_PREF_USER_FILTER_ID = "selected_feed_filter"

        private const val KEY_SHARED_PREF_IS_LOGGED_IN = "first_shot"
        private const val KEY_SHARED_PREF_IS_ONBOARDED = "enable_mobile_data"
        private const val KEY_SHARED_PREF_IS_REMEMBERED = "enable_notifications"
        private const val KEY_SHARED_PREF_USER_NAME = "pref_last_password_recovery_email"

        private const val TIMESTAMP_TERMS_ACCEPTED = 0L
    }

}
