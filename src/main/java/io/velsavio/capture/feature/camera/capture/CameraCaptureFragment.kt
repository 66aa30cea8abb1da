/*
 * Shows a camera view locked to landscape and passes captured media back to the hosting activity
 * as a list of content URIs. The activity must implement OnCameraCaptureFragmentListener, which is
 * checked in onAttach. In onViewCreated the view gets its maximum video length and this fragment
 * is registered for camera callbacks. The camera API is rebuilt in onResume, and onPause stops any
 * active recording and releases it. A finished video goes straight to the listener. Tapping the
 * camera opens the gallery, and the URIs picked there come back through onActivityResult, which
 * persists their read and write permissions before passing them on.
 */
package io.velsavio.capture.feature.camera.capture

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.velsavio.ubs.R
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.support.camera.view.CameraView
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.util.GalleryRequests

class CameraCaptureFragment : FeatureBaseFragment<CaptureHost>(),
    CaptureHostPresenter,
    CameraView.CameraViewListener {

    private val cameraView: CameraView by bindView(R.id.velsavio_camera_view)
    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var onCameraCaptureFragmentListener: OnCameraCaptureFragmentListener

    override fun getLayoutResId() = R.layout.fragment_camera_capture

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This sets the orientation of the whole host activity, not only this fragment.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the fragment has no arguments bundle. With a default of 0, a missing
        // key and an explicit 0 are treated the same way, while a value such as 30 passes through
        // unchanged.
        val maxVideoDuration =
            arguments!!.getLong("video_max_duration", 0)
        // We default to 15 seconds when no max duration is given
        cameraView.maxVideoLengthSeconds = if (maxVideoDuration == 0L) 15 else maxVideoDuration
        // Without this registration, none of the callbacks in the region below, including the tap
        // that opens the gallery, reach this fragment.
        cameraView.callbackBridge.listeners.add(this)
    }

    // region - CameraViewListener
    override fun onCameraOpened(cameraView: CameraView) {
        Logger2.logInfo { "Camera opened" }
    }

    override fun onCameraClosed(cameraView: CameraView) {
        Logger2.logInfo { "Camera closed" }
    }

    override fun onPictureTaken(cameraView: CameraView, outputUri: Uri) {
        Logger2.logInfo { "onCameraPictureProcessingStarted(): $outputUri" }
        // Loading stays visible until onPictureCaptureError or onVideoRecorded hides it.
        showLoading()
    }

    override fun onPictureCaptureError(cameraView: CameraView, uri: Uri?, throwable: Throwable) {
        Logger2.logInfo { "onCameraCaptureError(): $uri" }
        hideLoading()
        showErrorMessage(R.string.camera_capture_error)
    }

    override fun onVideoRecorded(cameraView: CameraView, outputUri: Uri) {
        Logger2.logInfo { "onCameraCaptureReady(): $outputUri" }
        hideLoading()
        // The video is wrapped in a one-element list, the same shape the gallery path delivers.
        onCameraCaptureFragmentListener.onCaptureComplete(listOf(outputUri))
    }

    override fun onCameraTapped(cameraView: CameraView) {
        EventsTracker.track(ActionEvent("CAPTURE_OPEN_LIBRARY"))
        // The chosen media returns through onActivityResult, which matches the request code with
        // GalleryRequests.isGalleryRequest.
        GalleryRequests.openGallery(this)
    }

    // endregion

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // A null context also fails this check, and then context!! throws NullPointerException
        // instead of the ClassCastException.
        if (context !is OnCameraCaptureFragmentListener) {
            throw ClassCastException(
                "${context!!} must implement OnCameraCaptureFragmentListener"
            )
        }
        onCameraCaptureFragmentListener = context

    }

    companion object {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume because onPause releases the camera API.
        cameraView.recreateCameraApi()
    }

    override fun onPause() {
        super.onPause()
        // An active recording is stopped, with its timer cancelled first, before the camera API is
        // released.
        if (cameraView.cameraApi.isRecording) {
            cameraView.cancelRecordingTimer()
            cameraView.stopVideoRecording()
        }
        cameraView.cameraApi.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // region Interface
    interface OnCameraCaptureFragmentListener {
        fun onCaptureComplete(outputUris: List<Uri>)
    }

    // endregion

    // region - Gallery selection support
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result, including a cancelled gallery pick, is passed to super.
        if (resultCode == Activity.RESULT_OK && GalleryRequests.isGalleryRequest(requestCode)) {
            // An OK result with null data is ignored without notifying the listener.
            if (data != null) {
                val singleItem = data.data
                val multiItems = data.clipData

                // This throw sits outside the try block, so it leaves onActivityResult instead of
                // showing the generic error.
                if (singleItem == null && multiItems == null) {
                    throw IllegalStateException("No data available from external gallery")
                }

                try {
                    // The single URI is checked first, so when an intent carries both data and
                    // clipData, clipData is ignored.
                    when {
                        // Single item
                        singleItem != null -> {
                            persistUriPermission(data, singleItem)
                            onCameraCaptureFragmentListener.onCaptureComplete(listOf(singleItem))
                        }
                        // Multiple
                        multiItems != null -> {
                            // An empty ClipData is caught below and shown as the generic error.
                            if (multiItems.itemCount <= 0) {
                                throw IllegalStateException()
                            }
                            // With itemCount 3, indices 0, 1 and 2 become three URIs in clip
                            // order.
                            val uris = (0 until multiItems.itemCount)
                                .map { multiItems.getItemAt(it) }
                                .map {
                                    it.uri
                                }
                            // If takePersistableUriPermission throws for any URI, the catch below
                            // runs and the listener is never called.
                            uris.forEach { uri ->
                                persistUriPermission(data, uri)
                            }
                            onCameraCaptureFragmentListener.onCaptureComplete(uris)
                        }
                    }
                } catch (exception: Exception) {
                    Logger2.log(throwable = exception) { "Error handling upload from gallery request" }
                    showGenericError()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The annotation silences the API-level lint warning, since the isBelowKitKat check guards the
     * call.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun persistUriPermission(data: Intent, uri: Uri) {
        if (AndroidUtils.isBelowKitKat()) {
            // "Persistable uri permission" is only available on KitKat 4.4+
            return
        }
        // intentFlags keeps only the read and write uri permission flags
        val intentFlags =
            data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        // Persist the uri permission across device reboots
        requireContext().contentResolver.takePersistableUriPermission(uri, intentFlags)
    }

    // endregion
}
