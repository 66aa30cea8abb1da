/*
 * Shows the preview screen for a list of captures taken from the launch intent, and hands that
 * list to a CameraPreviewFragment through its arguments. Pressing back does not leave the screen;
 * it opens a confirmation dialog. Confirming calls the presenter's retake, which in
 * CameraPreviewPresenterImpl calls back discard(). That deletes the capture files and finishes
 * with RESULT_CANCELED.
 */
package io.velsavio.capture.feature.camera.preview

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.app.AlertDialog
import io.velsavio.capture.feature.camera.model.CaptureModel
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity
import io.velsavio.capture.support.camera.service.DeleteCancelledCaptureFileService
import com.velsavio.ubs.R

class CameraPreviewActivity : FeatureBaseActivity<PreviewView>(),
  PreviewPresenter {

  companion object

  /**
   * Read lazily on first access, so the intent is in place by then; the !! throws if the launcher
   * did not put the extra under this key.
   */
  private val capture: ArrayList<CaptureModel> by lazy {
    intent.getParcelableArrayListExtra<CaptureModel>("io.velsavio.extra.capture_model")!!
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val supportFragmentManager = supportFragmentManager
    val arguments = Bundle()
    arguments.putParcelableArrayList("io.velsavio.extra.capture_model", capture)
    val fragment = CameraPreviewFragment()
    fragment.arguments = arguments

    // The fragment is added only on first creation, because after recreation the FragmentManager
    // restores the existing fragment and adding again would stack a second one.
    if (savedInstanceState === null) {
      supportFragmentManager.beginTransaction()
          .add(R.id.velsavio_fragment_content, fragment)
          .commit()
    }
  }

  override fun discard() {
    // Each capture's mediaUri becomes a string, and the files are deleted through the service's
    // enqueued work, not on this thread.
    DeleteCancelledCaptureFileService.enqueueWork(this, ArrayList(capture.map { cameraModel -> cameraModel.mediaUri.toString() }))
    setResult(Activity.RESULT_CANCELED)
    finish()
  }

  /**
   * Positive goes through the presenter's retake; negative only dismisses the dialog and keeps the
   * screen open.
   */
  override fun onBackPressed() {
    AlertDialog.Builder(this).setTitle(R.string.camera_preview_confirmation_title)
        .setMessage(R.string.camera_preview_confirmation_message)
        .setPositiveButton(R.string.camera_preview_confirmation_action_positive,
            { _, _ -> presenter.retake() })
        .setNegativeButton(R.string.camera_preview_confirmation_action_negative,
            { dialog, _ -> dialog.dismiss() })
        .create()
        .show()
  }

  @LayoutRes override fun getLayoutResId(): Int = R.layout.activity_camera_preview
}
