/*
 * Fills the inbox from two repository streams, both added to the primary disposables. loadAll
 * fetches once and only logs a count. observeAll emits the stored threads each time they change;
 * they are sorted newest first and turned into row models with a formatted date and an initials
 * avatar. Both streams send failures to the shared error handler, which shows the view's error.
 */
package io.velsavio.capture.feature.main.inbox

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.mapper.DateMapper
import io.velsavio.capture.business.model.NotificationBus
import io.velsavio.capture.feature.main.inbox.model.ThreadItemModel
import io.velsavio.capture.feature.main.inbox.model.ThreadItemModelMapper
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.ext.DimensionUtils
import io.velsavio.capture.framework.ext.firstCharOrEmpty
import io.velsavio.capture.framework.logger.Logger
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.entries.EntryRepository
import io.velsavio.capture.view.InitialsDrawable

/**
 * Drives the inbox screen. On attach it marks the notification bus ready, refreshes messages
 * remotely and observes the stored threads. On detach it clears the ready flag.
 */
class InboxPresenterImpl
constructor(view: InboxView,
            private val messageRepository: EntryRepository,
            private val threadItemModelMapper: ThreadItemModelMapper,
            private val notificationChannel: NotificationBus)
    : FeatureBasePresenter<InboxView>(view), InboxPresenter {

    //region Lifecycle

    override fun onAttach() {
        super.onAttach()
        // Stays true only between onAttach and onDetach, which resets it.
        notificationChannel.ready = true
        notificationChannel.notificationManager.stop()
        notificationChannel.events.onNext(notificationChannel.lock)

        // Only the count is logged here. The list the view shows comes from the observeAll
        // subscription below.
        messageRepository
                .loadAll()
                .doOnError {
                    // Only logs; the error still reaches attachErrorHandler2.
                    Logger2.e(throwable = it) { "error fetching the threads" }
                }
                .applySchedulers(state)
                .subscribeBy(
                        onError = attachErrorHandler2(),
                        onSuccess = { messages ->
                            Logger2.logDebug { "success fetchMessages(): ${messages.size}" }
                        })
                .addToPrimary(disposables)

        // Each onNext emission is re-sorted newest first and fully rebuilt into row models.
        messageRepository
                .observeAll()
                .map { messages ->
                    messages
                            .sortedByDescending { it.createdDate }
                            .map { message ->
                                val firstAlphabeticChar = message.accountName.firstCharOrEmpty()
                                val formattedDate = DateMapper.formatDate(message.createdDate)
                                // 24sp converted to pixels with the mapper's context; the same
                                // value is computed again for every message of every emission.
                                val textSize = DimensionUtils.spToPx(24f, threadItemModelMapper.context)
                                // The background is keyed on the same character the avatar shows,
                                // so the colour tracks the initial.
                                val background = threadItemModelMapper.colorProvider.colorFor(firstAlphabeticChar)
                                // This drawable is also the image placeholder in ThreadAdapter
                                // while the avatar URL loads.
                                val avatarDrawable = InitialsDrawable(firstAlphabeticChar, textSize, background)

                                // Row order follows the sort above: messages created at 10:00 and
                                // 12:00 give the 12:00 row first. return@map leaves only the inner
                                // lambda and yields this message's row.
                                return@map ThreadItemModel(
                                        message.id,
                                        message.accountName,
                                        message.body,
                                        formattedDate,
                                        message.senderAvatarUrl,
                                        message.read,
                                        avatarDrawable)
                            }
                }
                .doOnError {
                    // Only logs; after an error the observeAll stream ends, so later database
                    // changes stop reaching the view.
                    Logger2.e(throwable = it) { "error getting (from DB) the threads" }
                }
                .applySchedulers(state)
                .subscribeBy(
                        onError = attachErrorHandler2(),
                        onNext = { threads ->
                            Logger2.logDebug { "success getMessages: ${threads.size}" }
                            if (threads.isEmpty()) {
                                Logger2.logInfo { "Showing empty state" }
                                // Each emission picks exactly one of the two states, so removing
                                // the last thread switches the view back to the empty state.
                                view.showEmptyState()
                            } else {
                                Logger2.logInfo { "Showing the items list" }
                                view.showItems(threads)
                            }
                        })
                .addToPrimary(disposables)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared after super.onDetach, so the flag reads false once the inbox is gone.
        notificationChannel.ready = false
    }

    //endregion
}
