package io.velsavio.capture.feature.interstitial;

import io.reactivex.o;
import io.velsavio.capture.framework.MvpView;

public interface InterstitialView extends MvpView<InterstitialPresenter> {
    void setAdVisible(boolean visible);

    void hideAd();

    void showAd();

    o<Object> observeAdClicks();

    /**
     * Reports whether the ad is loaded as a stream rather than a single value.
     */
    o<Boolean> isAdLoaded();
}
