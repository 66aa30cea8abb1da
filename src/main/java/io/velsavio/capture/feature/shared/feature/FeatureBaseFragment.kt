/*
 * Base fragment for feature screens. It finds the app bar and toolbar in its inflated layout, sets
 * the toolbar title and back button, recolours the back icon as the app bar collapses, and shows
 * snackbar messages. It must be attached to a FeatureBaseActivity: onAttach rejects any other
 * host, and that activity then receives toolbar menu clicks and runs the authentication flow.
 * setupToolbar and setupScrollListener rely on views found in onCreateView, so they only work once
 * it has run.
 */
package io.velsavio.capture.feature.shared.feature

import android.content.Context
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.velsavio.capture.framework.MvpFragment
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.framework.android.SnackbarHelper
import io.velsavio.capture.framework.logger.Logger2
import kotlin.math.abs

/**
 * Abstract Fragment class for Fragments which use Feature package.
 *
 * @param P the View class of this Fragment.
 */
abstract class FeatureBaseFragment<P : FeatureView<*>> :
        MvpFragment<P>(), Toolbar.OnMenuItemClickListener, FeaturePresenter<P> {

    /**
     * Stays null until onCreateView, and stays null if the layout has no toolbar with that id;
     * toolbar setup then does nothing.
     */
    protected var toolbar: Toolbar? = null
    private var appBarLayout: AppBarLayout? = null

    private var activityListener: FeatureBaseFragment.MenuItemListener? = null

    /**
     * Snackbars anchor to the host activity's anchor view when it has one; otherwise they fall
     * back to this fragment's root view, which is null before onCreateView.
     */
    final override fun getContentView(): View?
            = hostActivity.findViewById<View>(R.id.velsavio_anchor_view) ?: view

    /**
     * Final so subclasses cannot skip the app bar and toolbar lookup; inflating the layout itself
     * is left to super.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        appBarLayout = view?.findViewById<AppBarLayout>(R.id.velsavio_navigation_appbar)
        toolbar = view?.findViewById<Toolbar>(R.id.velsavio_navigation_toolbar)

        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // Any other host makes attach throw, so activityListener is non-null from attach onward.
        if (context is FeatureBaseActivity<*>) {
            activityListener = context
        } else {
            throw ClassCastException("${context!!} must extends from FeatureBaseActivity")
        }
    }

    final override fun onMenuItemClick(item: MenuItem): Boolean {
        // With FeatureBaseActivity's final implementation, this always returns false.
        return activityListener!!.onMenuItemClick(item)
    }

    /**
     * @see [setupToolbar]
     */
    protected fun showBackButton() = setupToolbar(0, true)

    /**
     * Called when the navigation up button is clicked.
     */
    open fun onNavigationClick(){

    }

    /**
     * @see [setupToolbar]
     */
    protected fun showNavigation(@StringRes titleRes: Int, showBack: Boolean)
            = setupToolbar(titleRes, showBack)

    /**
     * Sets up the [Toolbar], showing and hiding objects as required.
     *
     * The Toolbar is usually found on the top of the screen.
     *
     * @param hasBackNavigation whether we need to show the back navigation button.
     */
    private fun setupToolbar(@StringRes titleRes: Int, hasBackNavigation: Boolean) {
        // A layout without a toolbar makes every toolbar setup call a silent no-op.
        if (toolbar == null) return

        // A titleRes of 0 means "no title", as showBackButton passes, and keeps whatever title the
        // toolbar already has.
        if (titleRes != 0) {
            toolbar!!.setTitle(titleRes)
        }

        // Passing false does not remove an icon or listener that an earlier call set.
        if (hasBackNavigation) {
            toolbar!!.setNavigationIcon(AndroidUtils.getTintedDrawable(activity,
                    R.drawable.ic_navigation_back, R.attr.velsavioAppBarForegroundColor))

            toolbar!!.setNavigationOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?)
                        = onNavigationClick()
            })
        }
    }

    /**
     * Needs both views from onCreateView; if either is missing, no listener is added.
     */
    protected fun setupScrollListener() {

        if (appBarLayout != null && toolbar != null) {

            appBarLayout!!.addOnOffsetChangedListener(object: AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    val offset: Int = abs(verticalOffset)
                    val scrollRange: Int = appBarLayout.totalScrollRange

                    // verticalOffset is 0 when the bar is fully expanded and falls to
                    // -totalScrollRange when it is fully collapsed. For example, with a range of
                    // 200, an offset of -200 gives 200 - 200 = 0 and uses the foreground colour,
                    // while -150 uses the inverse colour. The icon is reset on every offset
                    // change.
                    if (offset - scrollRange == 0) {
                        toolbar!!.setNavigationIcon(AndroidUtils.getTintedDrawable(activity,
                                R.drawable.ic_navigation_back, R.attr.velsavioAppBarForegroundColor))
                    } else {
                        toolbar!!.setNavigationIcon(AndroidUtils.getTintedDrawable(activity,
                                R.drawable.ic_navigation_back, R.attr.velsavioAppBarForegroundInverseColor))
                    }
                }

            })
        }
    }

    final override fun showGenericError() {
        showErrorMessage(R.string.velsavio_error_generic)
    }

    final override fun showAuthenticationRequired() {
        // The snackbar's action calls showAuthentication, which hands the flow to the host
        // activity.
        SnackbarHelper.showAuthenticationRequired(getContentView()!!) { showAuthentication() }
    }

    final override fun showAuthentication() {
        // The activity is null while detached; this logs and returns instead of starting the flow.
        if (featureActivity() == null) {
            Logger2.logError(null, { "showAuthentication() entered, but activity was null" }, 3)
            return
        }

        // Runs the activity's flow, so on success the activity's onAuthenticated hook is called,
        // not anything on this fragment.
        featureActivity()!!.showAuthentication()
    }

    final override fun showNetworkError() {
        showErrorMessage(R.string.velsavio_error_network)
    }

    /**
     * Error and info messages differ only in which SnackbarHelper style they use; both anchor as
     * getContentView decides.
     */
    protected fun showErrorMessage(@StringRes messageRes: Int) {
        SnackbarHelper.showErrorMessage(getContentView()!!, messageRes)
    }

    protected fun showInfoMessage(@StringRes messageRes: Int) {
        SnackbarHelper.showMessage(getContentView()!!, messageRes)
    }

    /** Allows access to [FeatureBaseFragment] attached Activity, or null when detached. */
    private fun featureActivity(): FeatureBaseActivity<*>? = activity as FeatureBaseActivity<*>?

    interface MenuItemListener {
        /**
         * @param item the menu item clicked by user.
         * @return true is menu item was handled.
         */
        fun onMenuItemClick(item: MenuItem): Boolean
    }

}
