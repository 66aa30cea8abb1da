package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.camera.preview.CameraPreviewActivity;

/**
 * Subcomponent to set up injection for CameraPreviewActivity through its Injector.
 */
public abstract class CameraPreviewActivitySubcomponent {
    public interface Injector extends b<CameraPreviewActivity> {
        abstract class Builder extends b.a_2<CameraPreviewActivity> {}
    }
}
