/*
 * Base activity for feature screens that gives them a shared progress overlay, snackbar messages
 * and authentication handling. The loading, error and authentication methods are final, so every
 * subclass reports these the same way. showAuthenticationRequired shows a long snackbar whose
 * action calls showAuthentication. That starts AuthenticationFlow and calls the open
 * onAuthenticated hook only on success. The activity also acts as the MenuItemListener that
 * FeatureBaseFragment forwards toolbar menu clicks to.
 */
package io.velsavio.capture.feature.shared.feature

import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.view.MenuItem
import com.velsavio.ubs.R
import io.velsavio.capture.account.AuthData
import io.velsavio.capture.feature.authentication.AuthenticationCallback
import io.velsavio.capture.feature.authentication.AuthenticationFlow
import io.velsavio.capture.framework.MvpBaseActivity
import io.velsavio.capture.framework.android.SnackbarHelper
import io.velsavio.capture.framework.logger.Logger
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.logger.simpleClassName
import io.velsavio.capture.view.ProgressView

/**
 * Abstract class for Activities which use Feature package.
 *
 * This Activity has implementation to show/hide a [ProgressView] for when
 * loading/capturing purposes.
 *
 * You can also show snackbar messages.
 *
 * @param P the View class of this Activity.
 */
abstract class FeatureBaseActivity<P: FeatureView<*>> : MvpBaseActivity<P>(),
        FeatureBaseFragment.MenuItemListener, FeaturePresenter<P>, Logger {

    /**
     * Lazy, so the ProgressView is built on first use rather than while fields are initialised,
     * because it needs this activity as its context.
     */
    private val progressView by lazy { ProgressView(this) }

    final override fun showLoading() {
        progressView.show(this)
    }

    final override fun hideLoading() {
        progressView.hide()
    }

    /**
     * Empty hook that runs after a successful login through showAuthentication; subclasses
     * override it to react to that login.
     */
    open fun onAuthenticated() {

    }

    final override fun showAuthenticationRequired() {
        showActionMessage(R.string.velsavio_error_authentication_required,
                R.string.velsavio_error_authentication_required_action,
                { showAuthentication() },
                Snackbar.LENGTH_LONG)
    }

    final override fun showAuthentication() {
        // On cancel, only a debug line is logged, so onAuthenticated runs only after a successful
        // login and a cancelled flow leaves the screen as it was.
        AuthenticationFlow.start(this, object: AuthenticationCallback {
            override fun onSuccess(result: AuthData) {
                Logger2.logDebug(this@FeatureBaseActivity.simpleClassName()) { "onAuthenticationSuccess" }
                onAuthenticated()
            }

            override fun onCancelled() {
                Logger2.logDebug(this@FeatureBaseActivity.simpleClassName()) { "onAuthenticationFailed" }
            }
        })
    }

    /**
     * Shows an error snackbar with no action, anchored to contentView.
     */
    private fun showMessage(@StringRes messageRes: Int) {
        SnackbarHelper.showErrorResource(contentView, messageRes)
    }

    /**
     * Lets subclasses show a snackbar with an action button; the lambda runs when the user taps
     * the action.
     */
    protected fun showActionMessage(@StringRes messageRes: Int,
                                    @StringRes actionRes: Int,
                                    onActionClickListener: () -> Unit,
                                    duration: Int) {
        SnackbarHelper.showWithAction(contentView, messageRes, actionRes,
                onActionClickListener, duration)
    }

    final override fun showGenericError() {
        showMessage(R.string.velsavio_error_generic)
    }

    final override fun showNetworkError() {
        showMessage(R.string.velsavio_error_network)
    }

    /**
     * Always returns false and cannot be overridden, so toolbar menu clicks forwarded from
     * FeatureBaseFragment are always reported as not handled.
     */
    final override fun onMenuItemClick(item: MenuItem): Boolean {
        return false
    }

}
