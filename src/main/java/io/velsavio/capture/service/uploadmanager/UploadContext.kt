package io.velsavio.capture.service.uploadmanager

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The context the upload service follows the upload manager's progress in.
 */
val uploadContext: CoroutineContext = Dispatchers.Default
