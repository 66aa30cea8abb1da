package io.velsavio.capture.feature.main.join

import io.reactivex.functions.Consumer
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.framework.logger.Logger2

/**
 * Success side effect for opening a listed project. It logs, tracks the intro display and ignores
 * the fetched value.
 */
internal object IntroDisplayConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        Logger2.logDebug(LogOpenProjectDone)
        EventsTracker.track(ActionEvent("JOIN_PROJECT_INTRO_DISPLAY"))
    }
}
