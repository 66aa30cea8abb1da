/*
 * Runs the uploads tab: its layout holds a swipe-refresh container around a list and a separate
 * empty-state view, and user actions are handed to the presenter. onViewCreated builds the list
 * adapter around the presenter, so taps on rows reach the presenter directly, and a swipe gesture
 * asks it to fetch again. The presenter answers through the UserUploadView methods here, which
 * fill the list, open the gallery, show the option or share dialog and stop the spinner. Choices
 * made in the option dialog come back through OptionListener and are passed on to the presenter.
 */
package io.velsavio.capture.feature.main.upload

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.velsavio.ubs.R
import io.velsavio.capture.business.model.Place
import io.velsavio.capture.business.model.UserUploadItem
import io.velsavio.capture.feature.gallery.GalleryActivity
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.sharing.SharingDialog
import io.velsavio.capture.feature.sharing.model.ShareItemModel
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.framework.android.decoration.DividerItemDecoration
import io.velsavio.capture.framework.android.decoration.SpacingItemDecoration
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.setVisible

class UploadListFragment : FeatureBaseFragment<UserUploadItemOptionView>(), MainActivity.ScrollableFragment, UserUploadItemOptionDialog.OptionListener, UserUploadView {

    private val emptyState by bindView<View>(R.id.velsavio_empty_state)
    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.velsavio_swipe_refresh)
    private val recyclerView by bindView<RecyclerView>(R.id.velsavio_recyclerview)
    /**
     * Assigned only in onViewCreated, so showUploadItems must not run before the view exists;
     * reading the property earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var userUploadListAdapter: UploadListAdapter

    override fun getLayoutResId(): Int
        = R.layout.fragment_dashboard_upload_list

    override val title: Int
        get() {
            return R.string.dashboard_tab_uploads
        }

    override fun isAppBarScrollable(appBarLayout: AppBarLayout): Boolean = false

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)

        // The presenter is passed as the UserUploadItemOptionView type parameter, so the adapter
        // can call openItem or showShareOptions without going through this fragment.
        userUploadListAdapter = UploadListAdapter(presenter)

        // Takes the accent colour from the current theme attribute rather than a fixed colour
        // resource, so the spinner follows whichever theme the activity uses.
        val accentColor = AndroidUtils.resolveThemeColor(activity, R.attr.velsavioColorAccentPrimary)
        swipeRefreshLayout.setColorSchemeColors(accentColor)
        swipeRefreshLayout.setOnRefreshListener {
            Logger2.logInfo { ".onRefresh()" }
            // refreshItems re-fetches the upload items, and that fetch calls back into
            // stopRefreshing.
            presenter.refreshItems()
        }
        with(recyclerView) {
            adapter = userUploadListAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context))
            // The first two spacing arguments are the zero dimension and the third is the
            // fab-clear dimension; only that third value adds space.
            addItemDecoration(SpacingItemDecoration(context!!, R.dimen.io_velsavio_size_zero, R.dimen.io_velsavio_size_zero, R.dimen.io_velsavio_recyclerview_fab_clear))
        }
    }

    override fun onShare(item: UserUploadItem) {
        Logger2.logInfo { ".onUploadItemOptionShareClicked() : ${item.uploadId}" }
        presenter.shareItem(item)
    }

    override fun onToggleShareable(item: UserUploadItem) {
        Logger2.logInfo { ".onUploadItemOptionToggleFeedVisibilityClicked(): ${item.uploadId}" }
        presenter.updateFeedVisibility(item)
    }

    /**
     * Presenter callbacks
     */
    override fun onUserUploadListOpenUploadItem(item: Place) {
        Logger2.logInfo { ".onUserUploadListOpenUploadItem(): $item" }
        // The Place is already converted to an image or video item by the presenter's openItem.
        // requireContext throws if the fragment is no longer attached.
        GalleryActivity.start(requireContext(), item)
    }

    override fun showEmptyState() {
        recyclerView.setVisible(true)
        emptyState.setVisible(false)
    }

    override fun showUploadItems(items: List<UserUploadItem>) {
        recyclerView.setVisible(false)
        emptyState.setVisible(true)
        userUploadListAdapter.items = items
    }

    override fun showOptionDialog(item: UserUploadItem) {
        // Passing this as the listener routes the dialog's share and visibility choices back to
        // onShare and onToggleShareable.
        UserUploadItemOptionDialog(requireContext(), item, this).show()
    }

    override fun stopRefreshing() {
        // A refresh can also start from the presenter's onAttach without any swipe, in which case
        // the spinner is not showing and nothing is changed.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.setRefreshing(false)
        }
    }

    override fun showShareDialog(item: UserUploadItem) {
        // Only the shareable URL and the title reach the dialog, and it is shown without a
        // fragment tag.
        SharingDialog.newInstance(ShareItemModel(
                item.shareableUrl,
                item.title))
                .show(fragmentManager,
                        null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
