/*
 * Activity-level presenter that adds nothing to its base presenter.
 */
package io.velsavio.capture.feature.authentication.login

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class LoginPresenter(view: LoginActivityView) : FeatureBasePresenter<LoginActivityView>(view) {
}
