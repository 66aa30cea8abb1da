/*
 * Splash interactor presenter that relies entirely on FeatureBasePresenter behaviour, adding no
 * members.
 */
package io.velsavio.capture.feature.splash.interactor

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class SplashInteractor(view: SplashInteractorView) :
    FeatureBasePresenter<SplashInteractorView>(view), SplashInteractorContract
