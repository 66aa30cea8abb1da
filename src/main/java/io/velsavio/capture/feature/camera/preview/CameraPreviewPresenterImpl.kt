/*
 * Handles the retake choice from the preview dialog by tracking a CAMERA_RETAKE event, then asking
 * the view to discard the captures.
 */
package io.velsavio.capture.feature.camera.preview

import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class CameraPreviewPresenterImpl(view: PreviewPresenter) :
  FeatureBasePresenter<PreviewPresenter>(view),
  PreviewView {

  override fun retake() {
    EventsTracker.track(ActionEvent("CAMERA_RETAKE"))

    view.discard()
  }
}
