/*
 * Connects the upload-required view's button streams to actions. Cancel clicks run upload(), and
 * login clicks ask the view to show login. The click subscriptions are collected in disposables
 * through addToSecondary.
 */
package io.velsavio.capture.feature.authentication.upload

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.model.AppNotifier
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.upload.UploadRepository

class SignUpUploadRequiredPresenter(view: UploadView,
                                    private val uploadRepository: UploadRepository,
                                    private val notificationManager: AppNotifier
) : FeatureBasePresenter<UploadView>(view) {

    /**
     * Each call subscribes again, so calling this twice would make a single click trigger its
     * action twice.
     */
    public override fun onAttach() {
        view.cancelClicks().subscribeBy(
                onNext = { upload() }
        ).addToSecondary(disposables)
        view.loginClicks().subscribeBy(
                onNext = { view.showLogin() }
        ).addToSecondary(disposables)
    }

    /**
     * Clears stored upload metadata, then starts the notifier and calls onAttach, which closes the
     * screen; on error neither runs.
     */
    fun upload() {
        // Unlike the click subscriptions, this subscription is not added to disposables.
        uploadRepository.clearUploadMetadata()
                .applySchedulers(null)
                .subscribeBy(onError = attachErrorHandler(),
                        onComplete = {
                            notificationManager.start()
                            view.onAttach()
                        })

    }
}
