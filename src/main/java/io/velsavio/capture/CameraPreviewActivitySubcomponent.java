/*
 * Declares the dagger-android injector for CameraPreviewActivity, with an abstract Builder that
 * creates one injector per activity instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.camera.preview.CameraPreviewActivity;

public abstract class CameraPreviewActivitySubcomponent {
    public interface Injector extends AndroidInjector<CameraPreviewActivity> {
        abstract class Builder extends AndroidInjector.Builder<CameraPreviewActivity> {}
    }
}
