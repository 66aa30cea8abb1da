/*
 * View contract for the interstitial ad: it shows, hides or toggles the ad, and exposes ad clicks
 * and the loaded state as Observables.
 */
package io.velsavio.capture.feature.interstitial;

import io.reactivex.Observable;
import io.velsavio.capture.framework.MvpView;

public interface InterstitialView extends MvpView<InterstitialPresenter> {
    void setAdVisible(boolean visible);

    void hideAd();

    void showAd();

    Observable<Object> observeAdClicks();

    Observable<Boolean> isAdLoaded();
}
