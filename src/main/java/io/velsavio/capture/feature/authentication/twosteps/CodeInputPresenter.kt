/*
 * Sends the two-step code through LoginUseCase and reports the outcome to the view. Loading is
 * shown for the length of the call, and a success result goes to showResult. Errors go to
 * errorHandler, and an auth error becomes an invalid-code message on the view.
 */
package io.velsavio.capture.feature.authentication.twosteps

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.usecase.LoginTwoSteps
import io.velsavio.capture.business.usecase.LoginUseCase
import io.velsavio.capture.feature.shared.ErrorResult
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.rx.applySchedulers

class CodeInputPresenter(private val loginUseCase: LoginUseCase, view: TwoStepsView) : FeatureBasePresenter<TwoStepsView>(view) {
    /**
     * Returns true only for AuthError, after flagging the code field; every other error returns
     * false.
     */
    override fun showOptions(error: ErrorResult): Boolean {
        if (error is ErrorResult.AuthError) {
            view.onAttach()
            return true;
        }
        return false;
    }

    /**
     * doAfterTerminate runs after both success and error, so the loading indicator is hidden
     * either way.
     */
    fun login(code: String) {
        loginUseCase.execute(LoginTwoSteps(code))
                .applySchedulers(null)
                .doOnSubscribe { view.showLoading() }
                .doAfterTerminate { view.hideLoading() }
                .subscribeBy(onError = errorHandler, onSuccess = {
                    view.showResult(it)
                })
    }


}
