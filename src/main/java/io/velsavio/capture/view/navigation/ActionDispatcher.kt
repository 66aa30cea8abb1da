/*
 * Two entry points, one static for Java callers, that pass an Action to an ActionHandler's handle.
 */
package io.velsavio.capture.view.navigation

object ActionDispatcher {
    @JvmStatic @JvmName("dispatchAction") fun dispatch(handler: ActionHandler, action: Action) = handler.handle(action)

    fun ActionHandler.dispatch(screen: Action) {
        handle(screen)
    }
}
