/*
 * Holds what feature error handling shares: a DisposableSlots, an ErrorMapper, and a
 * clientErrorHandler that takes an ErrorResult and returns a Boolean. Its constructor is internal,
 * so only this module can create one.
 */
package io.velsavio.capture.feature.shared.feature

import io.velsavio.capture.feature.shared.ErrorMapper
import io.velsavio.capture.feature.shared.ErrorResult
import io.velsavio.capture.framework.rx.DisposableSlots

class FeatureErrorHandler internal constructor(val disposableManager: DisposableSlots,
                                               private val errorMapper: ErrorMapper,
                                               val clientErrorHandler: (ErrorResult) -> Boolean) {

    /**
     * Mutable state within this module, starting with no pending call and loading set to false.
     */
    internal var pendingCall: FeaturePresenter<*>? = null
    internal var loading = false

}
