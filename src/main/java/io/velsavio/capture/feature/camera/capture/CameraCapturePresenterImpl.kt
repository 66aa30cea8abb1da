/*
 * Runs the capture screen's logic. start stores the shot, then either asks the view for
 * permissions or replays a pending clip list. Permission results decide whether loadShot fetches
 * the shot, whose duration becomes the capture limit. Captured URIs become CaptureModel items,
 * kept as the ItemList model and pushed through a relay. The subscription made in onAttach turns
 * each push into a preview request and resets the model to EmptyItem.
 */
package io.velsavio.capture.feature.camera.capture

import android.Manifest
import android.net.Uri
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.relay.BehaviourRelay
import io.velsavio.capture.feature.camera.model.CaptureModel
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.project.ProjectRepository

class CameraCapturePresenterImpl(
    view: CapturePresenter,
    private val projectRepository: ProjectRepository) : FeatureBasePresenter<CapturePresenter>(view), CaptureView {

  private lateinit var shotId: String
  private var shotNumber: Int = 0
  /**
   * EmptyItem means no clips are waiting; ItemList holds clips captured but not yet handed to the
   * preview.
   */
  private var captureResult: CaptureResult = CaptureResult.EmptyItem()
  private val relay = BehaviourRelay<List<CaptureModel>>()
  override fun getModel(): CaptureResult = captureResult

  override fun setModel(state: CaptureResult) {
    this.captureResult = state
  }

  /**
   * shotId must be set here before loadShot or showCapturedClips read it, otherwise
   * lateinit throws.
   */
  override fun start(shotId: String, shotNumber: Int) {
    this.shotId = shotId
    this.shotNumber = shotNumber
    val state = captureResult
    // An ItemList model means clips were captured but not yet previewed, so they are pushed again
    // instead of checking permissions.
    when (state) {
      is CaptureResult.EmptyItem -> view.checkPermissions()

      is CaptureResult.ItemList -> {
        setModel(CaptureResult.EmptyItem())
        relay.push(state.items)
      }
    }
  }

  override fun onPermissionsChecked(report: MultiplePermissionsReport) {
    // Check if all permissions are granted
    if (!report.areAllPermissionsGranted()) {
      val deniedPermissionResponses = report.deniedPermissionResponses
      // Location alone is optional: denied [ACCESS_FINE_LOCATION] still loads the shot, while
      // denied [CAMERA] or [ACCESS_FINE_LOCATION, CAMERA] shows the error.
      if (deniedPermissionResponses.size != 1 || deniedPermissionResponses[0].permissionName !=
          Manifest.permission.ACCESS_FINE_LOCATION) {
        view.showErrorMissingRequiredPermissions()
        return
      }
    }
    loadShot()
  }

  override fun showPermissionRationale(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
    // Same rule for rationales: a rationale for location alone cancels the request and carries on
    // without it; otherwise Dexter continues the request.
    if (permissions.size == 1 && permissions[0].name == Manifest.permission.ACCESS_FINE_LOCATION) {
      token.cancelPermissionRequest()
      loadShot()

    } else token.continuePermissionRequest()
  }

  override fun showCapturedClips(mediaUri: List<Uri>) {
    EventsTracker.track(ActionEvent("CAMERA_PREVIEW_VIEW_CONTENT"))
    // Example: two URIs give two CaptureModels that share shotId and shotNumber and have null
    // captions.
    mediaUri
        .map { uri ->
          CaptureModel(shotId, shotNumber, uri)
        }
        .apply {
          setModel(CaptureResult.ItemList(this))
          relay.push(this)
        }
  }

  override fun onAttach() {
    super.onAttach()
    // Each pushed list resets the model to EmptyItem before asking the view to open the preview.
    relay.observe().subscribeBy(onNext = { list ->
      setModel(CaptureResult.EmptyItem())
      view.showCameraPreview(list)
    })
        .addToSecondary(disposables)
  }

  private fun loadShot() {
    // Errors go to attachErrorHandler2(); on success the shot's duration becomes the recording
    // limit.
    projectRepository.getShotById(shotId)
        .applySchedulers()
        .subscribeBy(onError = attachErrorHandler2(),
            onSuccess = {
              view.showCameraCapture(it.duration)
            })
  }
}
