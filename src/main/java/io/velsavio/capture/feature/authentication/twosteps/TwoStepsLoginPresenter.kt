/*
 * Presenter for TwoStepsLoginActivity that adds nothing to FeatureBasePresenter.
 */
package io.velsavio.capture.feature.authentication.twosteps

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class TwoStepsLoginPresenter(view: TwoStepsFeature) : FeatureBasePresenter<TwoStepsFeature>(view)
