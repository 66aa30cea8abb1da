/*
 * Presenter with a CaptureHostPresenter view, adding nothing to FeatureBasePresenter.
 */
package io.velsavio.capture.feature.camera.capture

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class CameraCapturePresenter(view: CaptureHostPresenter) :
    FeatureBasePresenter<CaptureHostPresenter>(view),
    CaptureHost
