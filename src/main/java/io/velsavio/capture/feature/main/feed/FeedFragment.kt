/*
 * Hosts the feed list, its empty, loading and disabled states, and a project filter spinner, and
 * acts as the FeedScreen view for its presenter. The spinner is inflated into the app bar by
 * isAppBarScrollable. Its selections and the pull-to-refresh gestures are exposed as Rx streams,
 * each carrying the selected Project. Results come back through showProjects, showItemsWithTitle
 * and the state methods, which each toggle the visibility of the same group of views. Item actions
 * go from FeedAdapter to the presenter, which calls back here to open option, report and sharing
 * dialogs.
 */
package io.velsavio.capture.feature.main.feed

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.util.DiffUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Spinner
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.velsavio.ubs.R
import io.velsavio.capture.business.diff.FeedItemDiffCallback
import io.velsavio.capture.business.model.FeedItem
import io.velsavio.capture.business.model.Place
import io.velsavio.capture.business.model.Project
import io.velsavio.capture.feature.gallery.GalleryActivity
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.main.feed.adapter.ProjectSpinnerAdapter
import io.velsavio.capture.feature.sharing.SharingDialog
import io.velsavio.capture.feature.sharing.model.ShareItemModel
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.decoration.DividerItemDecoration
import io.velsavio.capture.framework.android.decoration.SpacingItemDecoration
import io.velsavio.capture.framework.android.getThemeColor
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.view.ColorProvider
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.inflate
import io.velsavio.capture.view.extensions.isGone
import javax.inject.Inject

/**
 * Feed screen that is also its own FeedScreen. Its project filter spinner lives in the app
 * bar, not in the fragment layout.
 */
class FeedFragment
    : FeatureBaseFragment<FeedView>(),
        MainActivity.ScrollableFragment,
        FeedItemOptionDialog.Listener,
        FeedScreen {

    // Passed to FeedAdapter to tint initials avatars. It must be injected before onViewCreated
    // builds the adapter.
    @Inject
    lateinit var initialsColorProvider: ColorProvider

    override val title: Int = R.string.feed_title

    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.velsavio_swipe_refresh)
    private val recyclerView by bindView<RecyclerView>(R.id.velsavio_recyclerview)
    private val emptyStateNoItems by bindView<View>(R.id.velsavio_empty_state_feed_no_items)
    private val emptyStateNoProjects by bindView<View>(R.id.velsavio_empty_state_feed_no_projects)
    private val emptyStateDisabled by bindView<View>(R.id.velsavio_empty_state_feed_disabled)
    private val loadingState by bindView<View>(R.id.velsavio_loading_state)

    // Created with the fragment, so it already exists when isAppBarScrollable attaches it to the
    // spinner.
    private val projectAdapter = ProjectSpinnerAdapter()
    private lateinit var feedFilterSpinner: Spinner
    private lateinit var adapter: FeedAdapter

    // itemSelections emits the selected position. A value of -1 means nothing is selected, so only
    // real positions are mapped to the selected Project.
    override fun observableActionFilter() = RxAdapterView.itemSelections(feedFilterSpinner)
            .filter { -1 != it }
            .map { feedFilterSpinner.selectedItem as Project }

    // Each pull-to-refresh gesture is mapped to the currently selected Project. Gestures with no
    // selection are dropped. In this class the refresh indicator is cleared only by
    // stopRefreshing.
    override fun moreItemsStream() = RxSwipeRefreshLayout.refreshes(swipeRefreshLayout)
            .filter { feedFilterSpinner.selectedItem != null }
            .map { feedFilterSpinner.selectedItem as Project }

    // Inflates the spinner into the app bar and binds it to projectAdapter. This must run before
    // observableActionFilter, moreItemsStream, showProjects or refresh touch feedFilterSpinner.
    override fun isAppBarScrollable(appBarLayout: AppBarLayout): Boolean {
        val spinner = appBarLayout
                .inflate(R.layout.include_appbar_feed, attachToParent = true)
                .findViewById<View>(R.id.velsavio_navigation_toolbar_spinner) as Spinner
        feedFilterSpinner = spinner
        spinner.adapter = projectAdapter
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showNavigation(0, false)

        // The activity!! and context!! calls assume the fragment is attached, which holds inside
        // onViewCreated.
        val accentColor = activity!!.getThemeColor(R.attr.velsavioColorAccentPrimary)
        swipeRefreshLayout.setColorSchemeColors(accentColor)

        // The adapter starts empty and showItemsWithTitle fills it, so it must be created before
        // that method runs.
        adapter = FeedAdapter(initialsColorProvider, presenter)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context))
        // No start or end inset; the bottom inset comes from io_velsavio_recyclerview_fab_clear.
        recyclerView.addItemDecoration(
                SpacingItemDecoration(
                        context!!,
                        R.dimen.io_velsavio_size_zero,
                        R.dimen.io_velsavio_size_zero,
                        R.dimen.io_velsavio_recyclerview_fab_clear
                )
        )
    }

    override fun getLayoutResId(): Int = R.layout.fragment_main_feed

    // Logs the place and opens the gallery for it. The spinner and the list are left unchanged.
    override fun setFilter(item: Place) {
        Logger2.logInfo { ".onUserUploadListOpenUploadItem(): $item" }
        GalleryActivity.start(activity!!, item)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // setSelection makes the spinner emit that position, which then reaches
    // observableActionFilter. selectedPosition is expected to be within items.
    override fun showProjects(items: List<Project>, selectedPosition: Int) {
        projectAdapter.items = items
        feedFilterSpinner.visibility = View.VISIBLE
        feedFilterSpinner.setSelection(selectedPosition)
    }

    // Keeps the swipe layout visible beside the no-items state, so the user can still pull to
    // refresh. showNoProjects hides the swipe layout instead, so no refresh can start there.
    override fun showEmpty() {
        recyclerView.isGone = true
        emptyStateNoProjects.isGone = true
        loadingState.isGone = true
        emptyStateDisabled.isGone = true
        swipeRefreshLayout.visibility = View.VISIBLE
        emptyStateNoItems.visibility = View.VISIBLE
    }

    override fun showNoProjects() {
        swipeRefreshLayout.isGone = true
        recyclerView.isGone = true
        emptyStateNoItems.isGone = true
        loadingState.isGone = true
        emptyStateDisabled.isGone = true
        emptyStateNoProjects.visibility = View.VISIBLE
    }

    override fun showReportSuccess() {
        showInfoMessage(R.string.feed_item_report_success)
    }

    // Hides only the spinner. showProjects makes it visible again.
    override fun refresh() {
        feedFilterSpinner.visibility = View.GONE
    }

    override fun showItemsWithTitle(feedItems: List<FeedItem>, userId: String) {
        emptyStateNoItems.isGone = true
        emptyStateNoProjects.isGone = true
        emptyStateDisabled.isGone = true
        emptyStateDisabled.isGone = true
        loadingState.isGone = true

        swipeRefreshLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE

        // The old list is kept before replacement so DiffUtil can compare old with new and send
        // item-level notifications; a single new item, for example, becomes one insertion rather
        // than a full redraw. userId is set before dispatch because the rebinds read it.
        val oldItems = adapter.items
        adapter.items = feedItems
        adapter.userId = userId
        DiffUtil.calculateDiff(FeedItemDiffCallback(oldItems, feedItems)).dispatchUpdatesTo(adapter)
    }

    // Shows only the loading state and hides the list and every empty state.
    override fun loadMore() {
        swipeRefreshLayout.isGone = true
        recyclerView.isGone = true
        emptyStateNoProjects.isGone = true
        emptyStateNoItems.isGone = true
        emptyStateDisabled.isGone = true
        loadingState.visibility = View.VISIBLE
    }

    override fun stopRefreshing() {
        swipeRefreshLayout.isRefreshing = false
    }

    // Shows the disabled state and leaves the visibility of swipeRefreshLayout and the spinner as
    // they were.
    override fun retry() {
        emptyStateNoItems.isGone = true
        emptyStateNoProjects.isGone = true
        emptyStateDisabled.isGone = false
        recyclerView.isGone = true
        loadingState.isGone = true
    }

    // While the swipe layout is disabled, no new pull-to-refresh gesture can start, so
    // moreItemsStream emits nothing.
    override fun setLoading(enabled: Boolean) {
        swipeRefreshLayout.isEnabled = enabled
    }

    // FeedItemOptionDialog callbacks, each forwarded to a presenter method with the chosen item.
    override fun onReport(item: FeedItem) {
        presenter.showHidden(item)
    }

    override fun onNotInterested(item: FeedItem) {
        presenter.showMoved(item)
    }

    override fun shareItem(item: ShareItemModel) {
        SharingDialog.newInstance(item).show(fragmentManager, null)
    }

    // Opens the option dialog with this fragment as its listener, so the choices come back through
    // onReport and onNotInterested.
    override fun onItemHidden(item: FeedItem) {
        FeedItemOptionDialog(context!!, item, this).show()
    }

    // The positive button calls showPinned and the negative button calls showUnpinned. Dismissing
    // the dialog without pressing a button calls neither.
    override fun onItemSelected(item: FeedItem) {
        AlertDialog.Builder(hostActivity)
                .setTitle(R.string.feed_item_report_dialog_title)
                .setMessage(R.string.feed_item_report_dialog_message)
                .setPositiveButton(R.string.feed_item_report_dialog_action_positive, { _, _ ->
                    presenter.showPinned(item)
                })
                .setNegativeButton(R.string.feed_item_report_dialog_action_negative, { _, _ ->
                    presenter.showUnpinned(item)
                })
                .create()
                .show()
    }

    companion object

}
