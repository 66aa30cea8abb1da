/*
 * Relays analytics events to Firebase Analytics, setting the user ID from identify events and
 * logging action events by name.
 */
package io.velsavio.capture.business.analytics.tree

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.AnalyticsEvent
import io.velsavio.capture.business.analytics.AnalyticsListener
import io.velsavio.capture.business.analytics.IdentifyEvent

class FirebaseTree(context: Context) : AnalyticsListener {

    /**
     * Fetched once from the given context and reused for every event.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun onEvent(event: AnalyticsEvent) {
        // Action events carry no properties, so an empty Bundle is sent; other event types are
        // ignored.
        when (event) {
            is IdentifyEvent -> firebaseAnalytics.setUserId(event.userId)
            is ActionEvent -> firebaseAnalytics.logEvent(event.name, Bundle())
        }

    }
}
