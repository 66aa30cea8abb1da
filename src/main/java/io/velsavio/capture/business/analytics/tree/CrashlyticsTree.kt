/*
 * Mirrors analytics events into Crashlytics, writing action names to its log and identify events
 * as the user identifier.
 */
package io.velsavio.capture.business.analytics.tree

import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.AnalyticsEvent
import io.velsavio.capture.business.analytics.AnalyticsListener
import io.velsavio.capture.business.analytics.IdentifyEvent

class CrashlyticsTree : AnalyticsListener {
    override fun onEvent(event: AnalyticsEvent) {
        // Before Fabric is initialized, takeIf yields null, no branch matches and the event is
        // dropped.
        val loggedEvent = event.takeIf { Fabric.isInitialized() }
        when(loggedEvent){
            is ActionEvent -> Crashlytics.log(loggedEvent.name)
            is IdentifyEvent -> Crashlytics.setUserIdentifier(loggedEvent.userId)
        }

    }
}
