/*
 * Presenter contract for the interstitial ad, notified when an ad is requested and when it is
 * dismissed.
 */
package io.velsavio.capture.feature.interstitial;

import io.velsavio.capture.framework.MvpPresenter;

public interface InterstitialPresenter extends MvpPresenter<InterstitialView> {
    void onAdDismissed();

    void onAdRequested();
}
