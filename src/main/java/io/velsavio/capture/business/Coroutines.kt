package io.velsavio.capture.business

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps [block] in a coroutine body that runs it with the scope it is started in.
 */
fun <T> coroutineBlock(block: suspend CoroutineScope.() -> T): suspend CoroutineScope.() -> T = { block() }
