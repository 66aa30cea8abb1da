package io.velsavio.capture.framework.logger

/**
 * Uses the runtime class, so a subclass gives its own name.
 */
fun Logger.simpleClassName() = this::class.java.simpleName!!
