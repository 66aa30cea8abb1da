/*
 * Declares the dagger-android injector for CameraCaptureActivity, with an abstract Builder that
 * creates one injector per activity instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.camera.capture.CameraCaptureActivity;

public abstract class CameraCaptureActivitySubcomponent {
    public interface Injector extends AndroidInjector<CameraCaptureActivity> {
        abstract class Builder extends AndroidInjector.Builder<CameraCaptureActivity> {}
    }
}
