/*
 * Drives the message detail view for one thread. onAttach marks the notification bus ready,
 * subscribes to the view's send clicks, subscribes to the thread's messages to fill the header and
 * list, and calls markThreadAsRead. onDetach clears the ready flag. A non-empty send clears the
 * input and stores a MessageResponse. Only after that store completes does it schedule a persisted
 * sync job for SyncMessagesJobService. setThreadId must be called before onAttach, because
 * threadId is lateinit and read there.
 */
package io.velsavio.capture.feature.messagedetail

import android.app.job.JobInfo
import android.content.ComponentName
import android.graphics.drawable.Drawable
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.model.MessageResponse
import io.velsavio.capture.business.model.NotificationBus
import io.velsavio.capture.feature.messagedetail.model.ColorContext
import io.velsavio.capture.feature.messagedetail.model.SenderInformationModel
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.ext.DimensionUtils
import io.velsavio.capture.framework.ext.toInitials
import io.velsavio.capture.framework.logger.Logger2.logDebug
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.entries.EntryRepository
import io.velsavio.capture.service.sync.SyncJobScheduler
import io.velsavio.capture.service.sync.SyncMessagesJobService
import io.velsavio.capture.view.InitialsDrawable

class MessageDetailFragmentPresenter(view: MessageDetailViewState,
                                     private val syncDataManager: SyncJobScheduler,
                                     private val messageRepository: EntryRepository,
                                     private val notificationChannel: NotificationBus,
                                     private val senderInformationModelMapper: ColorContext) :
        FeatureBasePresenter<MessageDetailViewState>(view), MessageDetailView {

    /**
     * Reading this before setThreadId throws UninitializedPropertyAccessException.
     */
    private lateinit var threadId: String

    override fun setThreadId(threadId: String) {
        this.threadId = threadId
    }

    override fun onAttach() {
        super.onAttach()
        // ready is true only between onAttach and onDetach, that is, while this thread screen is
        // attached.
        notificationChannel.ready = true
        logDebug(message = LogObserveSendActionsStart)
        // Send clicks are kept in the secondary disposables group, while the repository
        // subscriptions below go to the primary one.
        observeSendActions()
        logDebug(message = LogObserveMessagesStart)
                // Every emission is the thread's full message list. The header is rebuilt from the
                // first message of type "thread", with initials from its sender name, text size 16
                // dp converted to pixels, and a colour chosen from those initials. If no message
                // has that type, first throws, and RxJava's lambda observer routes the exception
                // to the onError handler, ending this subscription.
                messageRepository
                        .observeByKey(threadId)
                        .applySchedulers(state)
                        .subscribeBy(
                                onError = attachErrorHandler2(),
                                onNext = {
                                    logDebug(message = LogObserveMessagesEnd)
                                    // the sender is taken from the first message of type "thread"
                                    val item = it.first { message -> message.type == "thread" }
                                    val initials = item.senderName.toInitials()
                                    val textSize = DimensionUtils.dpToPx(16.0F, senderInformationModelMapper.context)
                                    val color = senderInformationModelMapper.colorProvider.colorFor(initials)
                                    val initialsDrawable: Drawable = InitialsDrawable(initials, textSize, color)
                                    view.setSenderInformation(SenderInformationModel(item.senderAvatarUrl,
                                            initialsDrawable, item.senderName, item.accountName))
                                    view.setMessages(it)
                                }
                        ).addToPrimary(disposables)
        // This runs alongside the message subscription rather than after it, and its completion
        // only writes a log line through MarkThreadReadEndAction.
        logDebug(message = LogMarkThreadReadStart)
                messageRepository
                        .markThreadAsRead(threadId)
                        .applySchedulers(state)
                        .subscribeBy(
                                onError = attachErrorHandler2(),
                                onComplete = MarkThreadReadEndAction).addToPrimary(disposables)
    }

    override fun onDetach() {
        super.onDetach()
        // Turning ready off here pairs with onAttach, so the flag never stays set after the view
        // leaves.
        notificationChannel.ready = false
    }

    private fun observeSendActions() {
        view.observeSendActions().subscribeBy(onNext = {
            handleSendAction(it)
        }).addToSecondary(disposables)
    }

    /**
     * Empty text returns right after logging. Otherwise the click is tracked and the input is
     * cleared before the store finishes, so text from a failed store is not put back into the
     * field.
     */
    private fun handleSendAction(message: String) {
        logDebug(message = LogHandleSendStart)
        if (message.isEmpty()) {
            logDebug(message = LogHandleSendEmpty)
            return
        }
        EventsTracker.track(ActionEvent("MESSAGES_CLICK_SEND"))
        view.clearMessage()
                // Sync is scheduled only in onComplete, so a failed store reaches
                // attachErrorHandler2 and schedules nothing. Every send uses job id 10, and
                // JobScheduler replaces a pending job with the same id, so several quick sends
                // leave one pending job. setPersisted keeps the job across reboots.
                messageRepository.store(MessageResponse(threadId, message))
                        .applySchedulers(state)
                        .subscribeBy(
                                onError = attachErrorHandler2(),
                                onComplete = {
                                    val context = syncDataManager.context
                                    logDebug(message = LogScheduleSyncJobStart)
                                    // job 10 syncs the stored messages once any network is available
                                    val jobInfo = JobInfo.Builder(10, ComponentName(context, SyncMessagesJobService::class.java))
                                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                            .setPersisted(true)
                                            .build()
                                    syncDataManager.jobScheduler.schedule(jobInfo)
                                    logDebug(message = LogHandleSendEnd)
                                })
        .addToPrimary(disposables)
    }
}
