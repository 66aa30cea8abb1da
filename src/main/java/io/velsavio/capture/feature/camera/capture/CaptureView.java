/*
 * View contract for camera capture: it starts capture for a shot, shows the URIs of captured
 * clips, and takes Dexter permission callbacks. Through ModelHolder it also holds a CaptureResult.
 */
package io.velsavio.capture.feature.camera.capture;

import android.net.Uri;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

import io.velsavio.capture.feature.shared.feature.FeatureView;
import io.velsavio.capture.framework.ModelHolder;

import java.util.List;

public interface CaptureView extends FeatureView<CapturePresenter>, ModelHolder<CaptureResult> {
    /**
     * Starts capture for the shot
     */
    void start(String shotId, int shotNumber);

    /**
     * Show captured clips
     *
     * @param clips URIs of clips
     */
    void showCapturedClips(List<? extends Uri> clips);

    /**
     * Takes Dexter's rationale arguments; the token is how Dexter continues or cancels the pending
     * permission request.
     */
    void showPermissionRationale(List<PermissionRequest> permissions, PermissionToken token);

    /**
     * Receives Dexter's combined report of granted and denied permissions after the check.
     */
    void onPermissionsChecked(MultiplePermissionsReport report);
}
