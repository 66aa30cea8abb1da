/*
 * Drives the feed screen: on attach it subscribes to the view's project-filter and more-items
 * streams and loads the user's projects once to fill the filter. Picking a project stores its id
 * in preferences and, when the feed is enabled, calls loadProjectFeed. loadProjectFeed replaces
 * the single live item subscription held in compositeDisposable and asks the repository to reload
 * that project. Items reach the view only through the observe stream, while the loadAll result is
 * just logged. Most item actions track an analytics event, and liking or reporting is refused for
 * anonymous sessions.
 */
package io.velsavio.capture.feature.main.feed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.business.model.FeedItem
import io.velsavio.capture.business.model.Project
import io.velsavio.capture.feature.sharing.model.ShareItemModel
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.logger.Logger2.logDebug
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.feed.ItemRepository
import io.velsavio.capture.repository.preferences.PreferenceStore
import io.velsavio.capture.repository.project.ProjectRepository
import io.velsavio.capture.repository.session.SessionRepository

internal class FeedPresenter(
    view: FeedScreen,
    private val feedRepository: ItemRepository,
    private val preferenceRepository: PreferenceStore,
    private val projectRepository: ProjectRepository,
    private val userSession: SessionRepository,
    private val mediaItemMapper: MediaItemMapper
) : FeatureBasePresenter<FeedScreen>(view), FeedView {

    /**
     * Maps a project id to its index in the list passed to showProjects; it is filled in onAttach
     * and read in handlePopulateFeedFilterSuccess to turn the stored selection into a filter
     * position.
     */
    private val projectIdToPositionMap = HashMap<String, Int>()
    /**
     * Holds only the observe subscription of the project now shown, kept apart from disposables so
     * switching projects can drop it without touching other subscriptions.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onAttach() {
        super.onAttach()

        view.observableActionFilter()
            .subscribe(::handleFeedFilterSelectionSuccess, attachErrorHandler())
            .addToSecondary(disposables)

        // Each project the view emits here is tracked as a refresh and reloaded through
        // loadProjectFeed.
        view.moreItemsStream().subscribeBy {
            EventsTracker.track(ActionEvent("FEED_REFRESH"))
            loadProjectFeed(it)
        }.addToSecondary(disposables)

        // firstOrError takes one emission, so the filter is built once per attach, and an empty
        // stream ends in attachErrorHandler. For projects A, B, C the map gets A to 0, B to 1 and
        // C to 2.
        projectRepository.getUserProjectsSortedByJoinedDate().firstOrError().map {
            val projects = mutableListOf<Project>().apply {
                // Remember each project's position in the filter
                it.forEachIndexed { index, it ->
                    projectIdToPositionMap[it.id] = index
                    add(it)
                }
            }
            projects
        }.applySchedulers(schedulerProvider).subscribe(::handlePopulateFeedFilterSuccess, attachErrorHandler()).addToPrimary(disposables)
    }

    override fun onDetach() {
        super.onDetach()
        // Ends the live item subscription so no further items are passed to
        // updateViewWithFeedItems after detach.
        compositeDisposable.clear()
    }

    fun loadProjectFeed(project: Project) {
        logDebug {"Refreshing feed [projectId=${project.id}]"}
        val projectId = project.id
        // Clearing first stops items of the previously picked project before the new observe
        // subscription starts.
        compositeDisposable.clear()
        logDebug { "Observing feed items [projectId=$projectId]"}
        // Items from observe reach updateViewWithFeedItems, and this subscription goes into
        // compositeDisposable, while the loadAll subscription goes into disposables.
        feedRepository.observe(projectId)
            .applySchedulers(schedulerProvider).subscribe(::updateViewWithFeedItems, attachErrorHandler(), Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE).addTo(compositeDisposable)
        // Only completion and errors of loadAll are used. On error the refresh indicator is
        // stopped here, because on success stopRefreshing comes from updateViewWithFeedItems when
        // observe emits.
        feedRepository.loadAll(project.id)
            .applySchedulers(schedulerProvider).doOnError(Consumer { view.stopRefreshing() })
            .subscribe( {logDebug {"Feed items refreshed successfully"}}, attachErrorHandler()).addToPrimary(disposables)
    }

    override fun showOptions(item: FeedItem) {
        EventsTracker.track(ActionEvent("FEED_CLICK_CONTENT"))
        view.setFilter(MediaItemMapper.toMediaItem(item))
    }

    override fun showReportConfirm(item: FeedItem) {
        EventsTracker.track(ActionEvent("FEED_CLICK_SUB_MENU"))
        view.onItemHidden(item)
    }

    override fun showDelete(item: FeedItem) {
        EventsTracker.track(ActionEvent("FEED_CLICK_SHARE"))
        view.shareItem(ShareItemModel(item.shareableUrl, item.shotListTitle))
    }

    override fun showShare(item: FeedItem) {
        // Guests have to log in before liking items
        if (userSession.isAnonymousAccount) {
            view.showAuthenticationRequired()
            return
        }

        // The request asks for the opposite of the current state: starred true gives targetLiked
        // false, so FEED_CLICK_UNLIKE is tracked and setItemStarred receives false.
        val targetLiked = !item.starred
        if (targetLiked) {
            EventsTracker.track(ActionEvent("FEED_CLICK_LIKE"))
        } else {
            EventsTracker.track(ActionEvent("FEED_CLICK_UNLIKE"))
        }

        // doOnError tracks the like or unlike error event before the error reaches
        // attachErrorHandler.
        feedRepository.setItemStarred(item.projectId, item.id, targetLiked)
            .applySchedulers(schedulerProvider)
            .doOnError { if (targetLiked) {
                EventsTracker.track(ActionEvent("FEED_CLICK_LIKE_ERROR"))
            } else {
                EventsTracker.track(ActionEvent("FEED_CLICK_UNLIKE_ERROR"))
            }}
            .subscribeBy(
                onError = attachErrorHandler(),
                onComplete = { logDebug {"Feed item star status updated successfully"} }
            ).addToPrimary(disposables)
    }

    override fun showHidden(item: FeedItem) {
        EventsTracker.track(ActionEvent("FEED_CLICK_REPORT"))
        // An anonymous session gets both the click and the error event tracked and is sent to
        // authentication instead of reaching view.onItemSelected.
        if (userSession.isAnonymousAccount) {
            EventsTracker.track(ActionEvent("FEED_CLICK_REPORT_ERROR"))
            view.showAuthenticationRequired()
            return
        }

        view.onItemSelected(item)
    }

    override fun showPinned(item: FeedItem) {
        EventsTracker.track(ActionEvent("FEED_CLICK_REPORT_CONFIRM"))
        // The success event and showReportSuccess run only once reportItem completes.
        feedRepository.reportItem(item.projectId, item.id)
            .applySchedulers(schedulerProvider)
            .doOnError { EventsTracker.track(ActionEvent("FEED_CLICK_REPORT_ERROR")) }
            .subscribeBy(
                onComplete = {
                    EventsTracker.track(ActionEvent("FEED_CLICK_REPORT_SUCCESS"))
                    view.showReportSuccess()
                },
                onError = attachErrorHandler()
            ).addToPrimary(disposables)
    }

    override fun showUnpinned(item: FeedItem) {
        // Only the cancel is tracked; no repository call is made.
        EventsTracker.track(ActionEvent("FEED_CLICK_REPORT_CANCEL"))
    }

    override fun showMoved(item: FeedItem) {
    }

    private fun updateViewWithFeedItems(items: List<FeedItem>) {
        logDebug { "updateViewWithFeedItems()" }
        view.stopRefreshing()
        // The refresh indicator stops before either branch, so it ends for empty and non-empty
        // results alike.
        if (items.isEmpty()) {
            view.showEmpty()
        } else {
            // userId is asserted with !!, so a null id throws here rather than reaching
            // showItemsWithTitle.
            view.showItemsWithTitle(items, userSession.userId!!)
        }
    }

    private fun handlePopulateFeedFilterSuccess(projects: List<Project>) {
        // With no projects, nothing is selected or loaded from here.
        if (projects.isEmpty()) {
            view.refresh()
            view.showNoProjects()
        } else {
            // An empty stored value, or one that names none of these projects, falls back to the
            // first project; projects is non-empty in this branch, so first() cannot throw.
            val lastSelectedProjectId = preferenceRepository.getSelectedFeedProjectId().let { lpi ->
                if (lpi.isEmpty()) {
                    projects.first().id
                } else {
                    lpi
                }
            }
            // Example: projects A, B, C with stored id B give position 1, and a stored id absent
            // from the map gives 0.
            view.showProjects(
                projects,
                projectIdToPositionMap[lastSelectedProjectId] ?: 0
            )
        }
    }

    private fun handleFeedFilterSelectionSuccess(project: Project) {
        val projectId = project.id
        // The comparison runs before setSelectedFeedProjectId stores the new id, so the toggle event
        // is tracked only when projectId differs from what getSelectedFeedProjectId returns.
        if (preferenceRepository.getSelectedFeedProjectId() != projectId) {
            EventsTracker.track(ActionEvent("FEED_TOGGLE_CLICK_PROJECT"))
        }
        preferenceRepository.setSelectedFeedProjectId(projectId)
        // The flag passed to setLoading matches whether loadProjectFeed is called below.
        view.setLoading(project.feedEnabled)
        // A project with the feed disabled never starts a feed load, and the items of the project
        // picked before it are no longer observed.
        if (!project.feedEnabled) {
            compositeDisposable.clear()
            view.retry()
        } else {
            view.loadMore()
            loadProjectFeed(project)
        }
    }
}
