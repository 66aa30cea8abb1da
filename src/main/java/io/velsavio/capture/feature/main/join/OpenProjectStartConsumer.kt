package io.velsavio.capture.feature.main.join

import io.reactivex.functions.Consumer
import io.velsavio.capture.framework.logger.Logger2

/**
 * Used with doOnSubscribe, so it receives the subscription's Disposable; the argument is ignored.
 */
internal object OpenProjectStartConsumer : Consumer<Any> {
    override fun accept(t: Any) {
        Logger2.logDebug(LogOpenProjectStarts)
    }
}
