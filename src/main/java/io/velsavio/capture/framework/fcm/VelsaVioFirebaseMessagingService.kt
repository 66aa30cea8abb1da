package io.velsavio.capture.framework.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velsavio.ubs.R
import dagger.android.AndroidInjection
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.model.AppNotification
import io.velsavio.capture.framework.rx.applySchedulers
import javax.inject.Inject

class VelsaVioFirebaseMessagingService : FirebaseMessagingService() {

	@Inject lateinit var notificationServiceDelegate : NotificationServiceDelegate

	override fun onCreate() {
		super.onCreate()
		// Injection runs here so that notificationServiceDelegate is set before any message is
		// handled.
		AndroidInjection.inject(this)
	}

	override fun onMessageReceived(message: RemoteMessage) {
		super.onMessageReceived(message)

		val data = message.data
		// Only the "message" type is handled, and a missing or unknown type is ignored.
		when (data["type"] ?: "") {
			"message" -> {
				// A missing msg_id becomes an empty entry id.
				val entryId = data["msg_id"] ?: ""
				val notificationTitle = applicationContext.getString(R.string.velsavio_app_name)
				val notificationText = applicationContext.getString(R.string.notification_message_received)
				val notification = AppNotification.MessageNotification(
					entryId,
					notificationTitle,
					notificationText
				)
				// Nothing is shown or published until loadAll completes, and a loadAll error
				// silently drops the notification. The fetch and its storing run off the main thread.
				notificationServiceDelegate
					.messageRepository
					.loadAll()
					.applySchedulers()
					.subscribeBy(
						{ },
						{
							notificationServiceDelegate
								.messagesNotificationChannel
								.run {
									// A system notification is only shown while the channel is not ready
									if (!this.ready) {
										this.notificationManager.show(notification)
									}
									// The event is published whether or not a system notification
									// was shown.
									this.events.onNext(notification)
								}
						}
					)
			}
		}
	}
}
