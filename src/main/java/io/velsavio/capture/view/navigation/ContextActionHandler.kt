package io.velsavio.capture.view.navigation

/**
 * An [ActionHandler] that starts activities from a plain context.
 */
interface ContextActionHandler : ActionHandler
