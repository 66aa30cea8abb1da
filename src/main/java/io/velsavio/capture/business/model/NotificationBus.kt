/*
 * Groups a notifier, a ready flag, a lock and a PublishSubject that sends events only to current
 * subscribers.
 */
package io.velsavio.capture.business.model

import io.reactivex.subjects.PublishSubject

class NotificationBus(val notificationManager: AppNotifier) {

    var ready: Boolean = false

    val events: PublishSubject<Any> = PublishSubject.create()

    val lock = Object()

}
