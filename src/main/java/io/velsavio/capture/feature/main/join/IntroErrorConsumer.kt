/*
 * Side effect for a failed fetch of a listed project: logs the throwable with the
 * LogOpenProjectFailed message and records the JOIN_PROJECT_INTRO_DISPLAY analytics event.
 */
package io.velsavio.capture.feature.main.join

import io.reactivex.functions.Consumer
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.framework.logger.Logger2

internal object IntroErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger2.log(throwable = t, message = LogOpenProjectFailed)
        EventsTracker.track(ActionEvent("JOIN_PROJECT_INTRO_DISPLAY"))
    }
}
