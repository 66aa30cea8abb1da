/*
 * Presenter for the recovery activity that only passes its view to the feature base presenter.
 */
package io.velsavio.capture.feature.authentication.forgotpassword

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class PasswordRecoveryPresenter(
        view: ForgotPasswordActivityView
) : FeatureBasePresenter<ForgotPasswordActivityView>(view)
