/*
 * Every presenter built on this shares one error lambda, reached under several names, which its
 * subscriptions pass as onError.
 */
package io.velsavio.capture.feature.shared.feature

import io.velsavio.capture.feature.shared.ErrorMapper
import io.velsavio.capture.feature.shared.ErrorResult
import io.velsavio.capture.framework.BasePresenter

/**
 * A presenter of a feature: errors of its calls are mapped to results, offered to [showOptions] first,
 * and otherwise shown by the view as an authentication-required, network or generic error.
 */
abstract class FeatureBasePresenter<V : FeaturePresenter<*>>(view: V) : BasePresenter<V>(view), FeatureView<V> {

    /**
     * Holds the presenter's disposables and the shared ErrorMapper and calls showOptions;
     * attachErrorHandler asks its clientErrorHandler before any default display.
     */
    private val featureErrorHandler = FeatureErrorHandler(disposables, ErrorMapper.INSTANCE) { showOptions(it) }

    /**
     * The client's own handling of an error; true when it handled it.
     */
    open fun showOptions(error: ErrorResult): Boolean = false

    /**
     * Loading is hidden first on every error. Example: an AuthError not handled by showOptions
     * asks for authentication, a TimeoutError shows the network error, and any other result shows
     * the generic one.
     */
    val attachErrorHandler: (Throwable) -> Unit = { throwable ->
        view.hideLoading()
        val result = ErrorMapper.wrap(throwable)
        if (!featureErrorHandler.clientErrorHandler(result)) {
            when (result) {
                is ErrorResult.AuthError -> view.showAuthenticationRequired()
                is ErrorResult.TimeoutError -> view.showNetworkError()
                else -> view.showGenericError()
            }
        }
    }

    /**
     * This and the four functions below return the same lambda, so they differ only in name.
     */
    val errorHandler get() = attachErrorHandler

    fun attachErrorHandler() = attachErrorHandler

    fun attachErrorHandler2() = attachErrorHandler

    fun defaultErrorHandler() = attachErrorHandler

    fun errorHandler() = attachErrorHandler
}
