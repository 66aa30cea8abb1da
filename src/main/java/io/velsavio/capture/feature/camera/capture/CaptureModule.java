/*
 * Holds the Android injector types for CameraCaptureFragment: a subcomponent interface and an
 * abstract builder base.
 */
package io.velsavio.capture.feature.camera.capture;

import dagger.android.AndroidInjector;

public abstract class CaptureModule {

    public interface CaptureSubcomponentBuilder extends AndroidInjector<CameraCaptureFragment> {

        abstract class CaptureSubcomponentBaseBuilder extends AndroidInjector.Builder<CameraCaptureFragment> {
        }
    }
}
