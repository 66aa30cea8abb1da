/*
 * Records the JOIN_PROJECT_ERROR analytics event when a typed-id lookup fails, ignoring the error
 * value.
 */
package io.velsavio.capture.feature.main.join

import io.reactivex.functions.Consumer
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker

internal object JoinProjectErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        EventsTracker.track(ActionEvent("JOIN_PROJECT_ERROR"))
    }
}
