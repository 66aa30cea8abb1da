/*
 * Presenter for WelcomeFeature that adds nothing to FeatureBasePresenter's behaviour.
 */
package io.velsavio.capture.feature.authentication.welcome

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class WelcomePresenter(view: WelcomeFeature) : FeatureBasePresenter<WelcomeFeature>(view)
