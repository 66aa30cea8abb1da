/*
 * Holds the splash for a delay read from the metadata repository, then hands completion to a
 * SplashCompletionConsumer built around this presenter. The timer is stored in disposable slot 0,
 * so the presenter's disposables own it.
 */
package io.velsavio.capture.feature.splash

import io.reactivex.Single
import io.velsavio.capture.framework.BasePresenter
import io.velsavio.capture.framework.util.Preconditions
import io.velsavio.capture.repository.metadata.MetadataRepository
import java.util.concurrent.TimeUnit

open class SplashPresenterImpl(view: SplashView, metadataRepository: MetadataRepository) : BasePresenter<SplashView>(view), SplashPresenter {

    private val metadataRepository: MetadataRepository

    init {
        this.metadataRepository = Preconditions.checkNotNull(metadataRepository, "metadataRepository repository cannot be null")
    }

    /**
     * Final, so subclasses of this open class cannot change the timer flow.
     */
    final override fun start() {
        // The splash delay in seconds comes from the metadata repository
        val simulateTimeSec = metadataRepository.getSplashDelay()
        // Emits once after the delay; the consumer runs on the main scheduler, not the io one.
        val disposable = Single.timer(simulateTimeSec, TimeUnit.SECONDS)
                .observeOn(state.mainThreadScheduler())
                .subscribeOn(state.ioScheduler())
                .subscribe(SplashCompletionConsumer(this))
        // onDetach calls disposables.clearAll(), so a pause before the delay ends drops this
        // timer.
        disposables.addDisposable(0, disposable)
    }

    companion object {
        private val TAG = "d"
    }
}
