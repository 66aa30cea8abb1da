/*
 * Sign-up presenter; adds nothing to the generic feature base presenter.
 */
package io.velsavio.capture.feature.authentication.signup

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class SignUpPresenter(view: SignupFeature) : FeatureBasePresenter<SignupFeature>(view)
