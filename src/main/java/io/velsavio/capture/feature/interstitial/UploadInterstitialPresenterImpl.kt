/*
 * Chooses which interstitial variant the view shows and handles its dismissal and the mobile-data
 * toggle. onAdRequested reads the preference store. On the first shot it shows the checkbox
 * variant. Otherwise it shows the plain variant and starts a three-second timer that dismisses it.
 * onAttach subscribes to close clicks and checkbox toggles, logging an analytics event before each
 * one is handled. The timer, the close button and Back all end in onAdDismissed, which clears the
 * first-shot flag, so every later request gets the plain variant.
 */
package io.velsavio.capture.feature.interstitial

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.framework.BasePresenter
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.preferences.PreferenceStore
import java.util.concurrent.TimeUnit

internal class UploadInterstitialPresenterImpl(
    view: InterstitialView,
    private val preferenceRepository: PreferenceStore
) : BasePresenter<InterstitialView>(view), InterstitialPresenter {

    /**
     * The first shot gets the checkbox variant, seeded from the mobile-data flag. Later shots get
     * the plain variant, which dismisses itself.
     */
    override fun onAdRequested() {
        // Holds the stored mobile-data setting, which becomes the checkbox's starting state.
        val isOnboarded = preferenceRepository.isMobileDataEnabled()
        if (preferenceRepository.isFirstShot()) {
            view.setAdVisible(isOnboarded)
        } else {
            view.showAd()
            // auto-dismiss after 3 seconds
            val delay = Observable.timer(3, TimeUnit.SECONDS).applySchedulers(state)
            // When the timer fires, the listener calls onAdDismissed just as a manual close would.
            val subscription = delay.subscribe(AutoCloseListener(this))
            subscription.addToPrimary(disposables)
        }
    }

    override fun onAttach() {
        super.onAttach()
        val autoClose = view.observeAdClicks()
            .doOnNext(DismissAnalyticsListener)
            .subscribe(CloseListener(this))
        autoClose.addToSecondary(disposables)

        // Each toggle emitted by the checkbox is logged and then written to the preference store
        // as the new mobile-data setting.
        val dataToggle = view.isAdLoaded()
            .doOnNext(DataToggleAnalyticsListener)
            .subscribe(MobileDataToggleListener(this))
        dataToggle.addToSecondary(disposables)
    }

    override fun onAdDismissed() {
        // Cleared before hiding, so the next request takes the plain, self-dismissing branch.
        preferenceRepository.clearFirstShot()
        view.hideAd()
    }

    private class AutoCloseListener(private val presenter: UploadInterstitialPresenterImpl) : Consumer<Any> {
        override fun accept(t: Any) {
            presenter.onAdDismissed()
        }
    }

    private object DismissAnalyticsListener : Consumer<Any> {
        override fun accept(t: Any) {
            EventsTracker.track(ActionEvent("CAPTURE_SUCCESS_DISMISS"))
        }
    }

    private class CloseListener(private val presenter: UploadInterstitialPresenterImpl) : Consumer<Any> {
        override fun accept(t: Any) {
            presenter.onAdDismissed()
        }
    }

    private object DataToggleAnalyticsListener : Consumer<Any> {
        override fun accept(t: Any) {
            EventsTracker.track(ActionEvent("CAPTURE_SUCCESS_DATA_TOGGLE"))
        }
    }

    private class MobileDataToggleListener(private val presenter: UploadInterstitialPresenterImpl) : Consumer<Any> {
        override fun accept(t: Any) {
            // The cast holds because the toggle stream is built from checkbox checked changes,
            // which emit Boolean values.
            presenter.preferenceRepository.setMobileDataEnabled(t as Boolean)
        }
    }

}
