/*
 * Provides coroutine dispatchers: background work runs on RxJava's io scheduler, created lazily on
 * first use, and UI work runs on Main, which can be replaced.
 */
package io.velsavio.capture.business

import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asCoroutineDispatcher

open class BusinessDispatchers {
    internal val bgContext: CoroutineDispatcher by lazy { Schedulers.io().asCoroutineDispatcher() }
    @JvmField
    var uiContext: CoroutineDispatcher = Dispatchers.Main
}
