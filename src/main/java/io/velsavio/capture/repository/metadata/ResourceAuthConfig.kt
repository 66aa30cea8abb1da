/*
 * Answers metadata questions from Android resource values built into the app: booleans, integers
 * and strings read through the context's Resources, plus the device default locale and a fixed
 * account id. Nothing is cached per call, so each getter reads its resource again when invoked.
 * getLoginType derives one login mode from two flags, and getWelcomeBackgroundMode turns an
 * integer resource into an enum constant.
 */
package io.velsavio.capture.repository.metadata

import android.content.Context
import android.content.res.Resources
import com.velsavio.ubs.R
import java.util.Locale

internal class ResourceAuthConfig(private val context: Context) : MetadataRepository {

    /**
     * Flags are checked in order, so ADAL wins when both are true; two-step applies only when ADAL
     * is false, and email is the fallback when both are false.
     */
    override fun getLoginType(): LoginType = when {
        resources.getBoolean(R.bool.velsavio_auth_enable_adal_login) -> LoginType.ADAL
        resources.getBoolean(R.bool.velsavio_auth_use_two_steps_authentication) ->LoginType.TWO_STEPS
        else -> LoginType.EMAIL
    }

    override fun getLocale(): Locale {
        return Locale.getDefault()
    }

    override fun getAccountType(): String {
        return context.getString(R.string.velsavio_authenticator_account_type)
    }

    override fun isOpenProjectListEnabled(): Boolean {
        return context.resources.getBoolean(R.bool.velsavio_open_project_enabled)
    }

    /**
     * The integer is returned unchanged as a Long, so a resource of 3 yields 3, with no conversion
     * from seconds.
     */
    override fun getSplashDelay(): Long {
        return resources.getInteger(R.integer.velsavio_splash_duration_seconds).toLong()
    }

    /**
     * The integer is used as an index into values(), so 1 selects the second constant; a value
     * outside the enum's ordinal range throws ArrayIndexOutOfBoundsException.
     */
    override fun getWelcomeBackgroundMode(): WelcomeBackgroundMode {
        return WelcomeBackgroundMode
            .values()[resources.getInteger(R.integer.velsavio_auth_welcome_background_mode)]
    }

    override fun isAnonymousLoginEnabled(): Boolean {
        return resources.getBoolean(R.bool.velsavio_auth_enable_anonymous_login)
    }

    override fun isSignupEnabled(): Boolean {
        return resources.getBoolean(R.bool.velsavio_auth_enable_signup)
    }

    override fun isFacebookLoginEnabled(): Boolean {
        return resources.getBoolean(R.bool.velsavio_auth_enable_facebook)
    }

    override fun isIntroScrollerEnabled(): Boolean {
        return resources.getBoolean(R.bool.velsavio_auth_enable_intro_scroller)
    }

    override fun getAccountId(): String {
        return "ubs"
    }

    /**
     * Read once when the object is built; the getters run only after construction, so declaring it
     * below them is harmless.
     */
    private val resources: Resources = context.resources
}
