/*
 * Bundles the notification bus and entry repository so the messaging service injects one object.
 */
package io.velsavio.capture.framework.fcm

import io.velsavio.capture.business.model.NotificationBus
import io.velsavio.capture.repository.entries.EntryRepository

class NotificationServiceDelegate(
	val messagesNotificationChannel : NotificationBus,
	val messageRepository: EntryRepository
)
