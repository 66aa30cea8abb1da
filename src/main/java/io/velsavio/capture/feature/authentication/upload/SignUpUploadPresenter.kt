/*
 * Presenter for UploadFeature that adds nothing to FeatureBasePresenter.
 */
package io.velsavio.capture.feature.authentication.upload

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class SignUpUploadPresenter(view: UploadFeature) : FeatureBasePresenter<UploadFeature>(view) {
}
