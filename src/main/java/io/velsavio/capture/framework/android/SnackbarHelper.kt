/*
 * Builds and shows snackbars in two theme-driven styles: info for plain and action messages, error
 * for failures. Each public method resolves a string resource and goes through
 * createStyledSnackbar, which sets the background, message text and action text colours from
 * attributes. Error and plain messages are always long; showWithAction takes the caller's
 * duration.
 */
package io.velsavio.capture.framework.android

import android.support.annotation.AttrRes
import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.view.View
import android.widget.TextView
import com.velsavio.ubs.R

object SnackbarHelper {
    fun showMessage(anchorView: View, @StringRes messageResId: Int) {
        createSnackbar(anchorView, messageResId, Snackbar.LENGTH_LONG).show()
    }

    fun showAuthenticationRequired(
        view: View,
        onActionClickListener: () -> Unit
    ) {
        showWithAction(
            view,
            R.string.velsavio_error_authentication_required,
            R.string.velsavio_error_authentication_required_action,
            onActionClickListener,
            Snackbar.LENGTH_LONG
        )
    }

    /**
     * duration takes a Snackbar length constant; the click's view argument is dropped and only the
     * callback runs.
     */
    fun showWithAction(
        anchorView: View,
        @StringRes messageResId: Int,
        @StringRes actionResId: Int,
        onActionClickListener: () -> Unit,
        duration: Int
    ) {
        val snackbar = createSnackbar(anchorView, messageResId, duration)
        snackbar.setAction(actionResId) {
            onActionClickListener()
        }
        snackbar.show()
    }

    /**
     * Shows the given error message resource; same as [showErrorResource].
     */
    fun showErrorMessage(view: View, @StringRes errorMessageId: Int) {
        showErrorResource(view, errorMessageId)
    }

    /**
     * Shows the given error message string ID in a snackbar styled with the theme's error colors.
     */
    fun showErrorResource(anchorView: View, @StringRes stringResourceId: Int) {
        // Resolves the string itself instead of using createSnackbar, so that it can pass the
        // error attributes.
        val context = anchorView.context
        val errorMessage: String = context.getString(stringResourceId)
        val snackbar = createStyledSnackbar(
            anchorView,
            errorMessage,
            R.attr.velsavioMessageErrorBackgroundColor,
            R.attr.velsavioMessageErrorForegroundColor,
            R.attr.velsavioMessageErrorActionTextColor,
            Snackbar.LENGTH_LONG
        )

        snackbar.show()
    }

    /**
     * Resolves the string and applies the info colours; every non-error path goes through here.
     */
    private fun createSnackbar(
        view: View,
        @StringRes messageResId: Int,
        duration: Int
    ): Snackbar {
        val context = view.context
        val message: String = context.getString(messageResId)
        return createInfoSnackbar(view, message, duration)
    }

    private fun createInfoSnackbar(
        view: View,
        message: String,
        duration: Int
    ): Snackbar {
        return createStyledSnackbar(
            view,
            message,
            R.attr.velsavioMessageInfoBackgroundColor,
            R.attr.velsavioMessageInfoForegroundColor,
            R.attr.velsavioMessageInfoActionTextColor,
            duration
        )
    }

    private fun createStyledSnackbar(
        view: View,
        message: String,
        @AttrRes backgroundResourceId: Int,
        @AttrRes foregroundResourceId: Int,
        @AttrRes actionResourceId: Int,
        duration: Int
    ): Snackbar {
        val context = view.context
        // Snackbar.make searches up from view for a suitable parent to attach to, so any view on
        // the screen can serve as the anchor.
        val snackbar = Snackbar.make(view, message, duration)
        snackbar.setActionTextColor(AndroidUtils.resolveThemeColor(context, actionResourceId))

        val parent = snackbar.view
        parent.setBackgroundColor(AndroidUtils.resolveThemeColor(context, backgroundResourceId))
        // Expects the snackbar layout to contain a text view with this id; the !! throws
        // NullPointerException if it does not.
        parent.findViewById<TextView>(R.id.snackbar_text)!!
            .setTextColor(AndroidUtils.resolveThemeColor(context, foregroundResourceId))
        return snackbar
    }
}
