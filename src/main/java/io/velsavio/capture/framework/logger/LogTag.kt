/*
 * Tags Logger calls with the receiver's runtime class name. Logger2 discards the info and debug
 * forms, so only logError reaches its sinks.
 */
package io.velsavio.capture.framework.logger

fun Logger.simpleClassName() = this::class.java.simpleName!!

fun Logger.logInfo(message: () -> String) = Logger2.logInfo(simpleClassName(), message)

fun Logger.logDebug(message: () -> String) = Logger2.logDebug(simpleClassName(), message)

fun Logger.logError(throwable: Throwable? = null, message: () -> String) = Logger2.log(simpleClassName(), throwable, message)
