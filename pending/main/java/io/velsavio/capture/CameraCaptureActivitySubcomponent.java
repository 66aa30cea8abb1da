package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.camera.capture.CameraCaptureActivity;

/**
 * Subcomponent to set up injection for CameraCaptureActivity through its Injector.
 */
public abstract class CameraCaptureActivitySubcomponent {
    public interface Injector extends b<CameraCaptureActivity> {
        abstract class Builder extends b.a_2<CameraCaptureActivity> {}
    }
}
