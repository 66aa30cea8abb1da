/*
 * Splash screen presenter with no members of its own beyond FeatureBasePresenter.
 */
package io.velsavio.capture.feature.splash.presenter

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class SplashFeature(view: SplashScreenView) :
    FeatureBasePresenter<SplashScreenView>(view), SplashFeatureContract
