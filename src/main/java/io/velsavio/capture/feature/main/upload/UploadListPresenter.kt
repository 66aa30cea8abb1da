/*
 * Connects the uploads view to the user repository and keeps the session check in front of every
 * repository call. On attach it first subscribes to the upload-items stream, whose emissions go
 * through deliverItems. It then always calls refreshItems, which returns at once when nobody is
 * logged in. The long-lived stream goes to the secondary disposables, and the one-shot fetch and
 * visibility toggle go to the primary ones. As a UserUploadItemOptionView it also takes row
 * actions, records an analytics event for most of them and forwards them to the view.
 */
package io.velsavio.capture.feature.main.upload

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.business.model.ImageMediaItem
import io.velsavio.capture.business.model.UserUploadItem
import io.velsavio.capture.business.model.VideoMediaItem
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.framework.util.EmptyChecks
import io.velsavio.capture.repository.session.SessionRepository
import io.velsavio.capture.repository.user.UserRepository

/**
 * Drives the uploads list. Item lists reach the view only through the getUploadItems stream,
 * and refreshes only trigger a fetch.
 */
class UploadListPresenter(view: UserUploadView, private val userRepository: UserRepository, private val userSession: SessionRepository, private val mediaItemMapper: MediaItemMapper) : FeatureBasePresenter<UserUploadView>(view), UserUploadItemOptionView {

    override fun onAttach() {
        super.onAttach()
        if (userSession.isLoggedIn) {
            Logger2.logDebug { "Observing user upload items" }
            userRepository.getUploadItems()
                    .applySchedulers(schedulerProvider)
                    .subscribeBy(onError = defaultErrorHandler(),
                            onNext = { deliverItems(it) }).addToSecondary(disposables)
        } else {
            Logger2.logVerbose { "user was not authenticated when attempting to observe user upload items" }
        }
        // This runs after the subscription is set up, and a successful fetch only writes a log
        // line.
        refreshItems()
    }

    override fun openItem(item: UserUploadItem) {
        EventsTracker.track(ActionEvent("UPLOADS_LIST_CONTENT_VIEW"))
        // Any mediaType other than "photo" or "video" throws IllegalStateException at this point,
        // so the view is not called for that item. For a video whose streamUrl is empty the
        // previewUrl is used for both preview and stream.
        val place = when (item.mediaType) {
            "photo" -> ImageMediaItem(item.thumbnailUrl, item.previewUrl)
            "video" -> VideoMediaItem(item.thumbnailUrl, item.previewUrl, if (item.streamUrl.isEmpty()) item.previewUrl else item.streamUrl)
            else -> throw IllegalStateException("Invalid Media Type")
        }
        view.onUserUploadListOpenUploadItem(place)
    }

    override fun showShareOptions(item: UserUploadItem) {
        EventsTracker.track(ActionEvent("FEED_TOGGLE_DISPLAY"))
        view.showOptionDialog(item)
    }

    override fun updateFeedVisibility(item: UserUploadItem) {
        // The event reflects the state before the toggle, so an item with visibleInFeed true
        // records the hide-from-feed event.
        if (item.visibleInFeed) {
            EventsTracker.track(ActionEvent("UPLOADS_LIST_CONTENT_HIDE_FROM_FEED"))
        } else {
            EventsTracker.track(ActionEvent("UPLOADS_LIST_CONTENT_SHOW_ON_FEED"))
        }
        // On completion this only logs and leaves the view alone, and errors go to the shared
        // default handler.
        userRepository.toggleUploadItemFeedVisibility(item)
                .applySchedulers(schedulerProvider)
                .subscribeBy(onError = defaultErrorHandler(),
                        onComplete = { logVisibilityUpdated() }).addToPrimary(disposables)
    }

    override fun refreshItems() {
        if (!userSession.isLoggedIn) {
            return
        }
        Logger2.logDebug { "Refreshing user upload items" }
        // doOnError and doOnSuccess stop the spinner for either outcome, and they run before the
        // subscriber's own callbacks.
        val refresh = userRepository.fetchUploadItems()
                .applySchedulers(schedulerProvider)
                .doOnError { view.stopRefreshing() }
                .doOnSuccess { view.stopRefreshing() }
        refresh.subscribeBy(onError = defaultErrorHandler(),
                onSuccess = { logRefreshSuccess() }).addToPrimary(disposables)
    }

    override fun shareItem(item: UserUploadItem) {
        EventsTracker.track(ActionEvent("UPLOADS_LIST_CONTENT_SHARE"))
        view.showShareDialog(item)
    }

    private fun logVisibilityUpdated() {
        Logger2.logDebug { "User upload item items visibility updated successfully" }
    }

    /**
     * An empty list shows the empty state. Otherwise sorted() returns a new list in
     * UserUploadItem's natural order, so the emitted list itself is not reordered.
     */
    private fun deliverItems(items: List<UserUploadItem>) {
        if(EmptyChecks.isEmpty(items)) {
            view.showEmptyState()
        } else{
            view.showUploadItems(items.sorted())
        }
    }

    private fun logRefreshSuccess() {
        Logger2.logDebug { "User upload items refreshed successfully" }
    }
}
