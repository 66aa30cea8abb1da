/*
 * Hosts camera capture for one shot. The Activity acts as the view: it hands lifecycle and Dexter
 * permission callbacks to a presenter, and the presenter calls back to request permissions, show
 * the capture fragment or open the preview. Launcher.start opens it with a shot id and number.
 * Permissions are checked, and then a CameraCaptureFragment replaces the content container. Clips
 * the fragment reports go to the presenter, which leads to CameraPreviewActivity. An OK result
 * from the preview finishes this screen, while Back returns RESULT_CANCELED carrying the shot's
 * CaptureModel.
 */
package io.velsavio.capture.feature.camera.capture

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.velsavio.ubs.R
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.feature.camera.capture.CameraCaptureFragment.OnCameraCaptureFragmentListener
import io.velsavio.capture.feature.camera.model.CaptureModel
import io.velsavio.capture.feature.camera.preview.CameraPreviewActivity
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.util.isPreviewRequestCode
import io.velsavio.capture.util.openPermissionSettings

class CameraCaptureActivity : FeatureBaseActivity<CaptureView>(), MultiplePermissionsListener,
                              CapturePresenter, OnCameraCaptureFragmentListener {

  /**
   * Container that holds the current fragment; the non-null assertion throws if the layout has no
   * view with this id.
   */
  override val contentView: View get() = findViewById<View>(R.id.velsavio_fragment_content)!!

  override fun getLayoutResId(): Int =
    R.layout.activity_camera_capture

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Both extras are written by Launcher.start; shot_number falls back to 0 when absent.
    val shotId = intent.getStringExtra("io.velsavio.extra.shot_id")
    val shotNumber = intent.getIntExtra("io.velsavio.extra.shot_number", 0)

    // With an empty model this leads to a permission check; with a saved ItemList model it reopens
    // the preview instead.
    presenter.start(shotId, shotNumber)
  }

  override fun onBackPressed() {
    // Built from the Activity's own intent, before the local val below shadows that name; the !!
    // throws if shot_id is missing.
    val video = CaptureModel(
        intent.getStringExtra("io.velsavio.extra.shot_id")!!,
        intent.getIntExtra("io.velsavio.extra.shot_number", 0))
    val intent = Intent().apply {
      putExtra("io.velsavio.extra.capture_model", video)
    }
    EventsTracker.track(ActionEvent("CAPTURE_CANCEL"))
    // The caller gets a cancellation that still carries the shot's CaptureModel, with null media
    // and caption.
    setResult(Activity.RESULT_CANCELED, intent)
    super.onBackPressed()
  }

  override fun onPermissionsChecked(report: MultiplePermissionsReport) = presenter.onPermissionsChecked(report)

  override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>,
                                                  token: PermissionToken) {
    presenter.showPermissionRationale(permissions, token)
  }

  override fun onResumeFragments() {
    // If camera, audio or storage permission is missing on resume, the capture fragment is removed
    // and permissions are requested again; location is left out here, matching the presenter,
    // which proceeds without it.
    val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.velsavio_fragment_content)
    if (fragment != null) {
      if (ContextCompat.checkSelfPermission(this, CAMERA) != PackageManager.PERMISSION_GRANTED ||
          ContextCompat.checkSelfPermission(this, RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
          ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

        when (fragment) {
          is CameraCaptureFragment -> {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            checkPermissions()
          }
        }
        // Returns before super.onResumeFragments, so fragments are not resumed in this pass.
        return
      }
    }
    super.onResumeFragments()
  }

  override fun onCaptureComplete(uploadUri: List<Uri>) {
    Logger2.logInfo { ".onCameraCaptureMediaAvailable()" }
    presenter.showCapturedClips(uploadUri)
  }

  /**
   * Results arrive in onPermissionsChecked or onPermissionRationaleShouldBeShown, and both are
   * forwarded to the presenter.
   */
  override fun checkPermissions() {
    // - Check required runtime permissions
    Dexter.withActivity(this)
        .withPermissions(
            ACCESS_FINE_LOCATION, RECORD_AUDIO, CAMERA, WRITE_EXTERNAL_STORAGE)
        .withListener(this)
        .check()
  }

  /**
   * videoMaxDuration is the loaded shot's duration, passed to the fragment as its
   * video_max_duration argument; replace drops any fragment already in the container.
   */
  override fun showCameraCapture(videoMaxDuration: Long) {
    Logger2.logInfo { ".showCameraCapture()" }
    supportFragmentManager.beginTransaction()
        .replace(R.id.velsavio_fragment_content, CameraCaptureFragment().apply {
          arguments = Bundle().apply {
            putLong("video_max_duration", videoMaxDuration)
          }
        })
        .commit()
  }

  override fun showCameraPreview(items: List<CaptureModel>) {
    Logger2.logInfo { ".showCameraPreview()" }
    // onActivityResult recognises the reply to this request through isPreviewRequestCode.
    startActivityForResult(
        Intent(this, CameraPreviewActivity::class.java).apply {
          putParcelableArrayListExtra("io.velsavio.extra.capture_model", ArrayList<CaptureModel>(items))
        }, 1008)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // A preview that returns RESULT_OK ends this Activity too; any other preview result leaves it
    // open, and other request codes go to super.
    if (isPreviewRequestCode(requestCode)) {
      if (resultCode == Activity.RESULT_OK) {
        finish()
      }
      return
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun showErrorMissingRequiredPermissions() {
    Logger2.logInfo { ".showErrorMissingRequiredPermissions()" }
    // The indefinite snackbar stays until its action calls openPermissionSettings and then
    // finishes this screen.
    showActionMessage(R.string.camera_message_permissions_required,
        R.string.camera_action_open_permission_settings,
        {
          openPermissionSettings(this)
          finish()
        },
        Snackbar.LENGTH_INDEFINITE)
  }

  companion object Launcher {

    /**
     * Request code 1003 labels this screen's result for the caller, which gets RESULT_CANCELED
     * from onBackPressed.
     */
    fun start(activity: Activity, shotId: String, shotNumber: Int) {
      activity.startActivityForResult(
          Intent(activity, CameraCaptureActivity::class.java).apply {
            putExtra("io.velsavio.extra.shot_id", shotId)
            putExtra("io.velsavio.extra.shot_number", shotNumber)
          }, 1003)
    }
  }
}
