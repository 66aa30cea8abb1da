/*
 * Holds the Android injector types for CameraPreviewFragment: a subcomponent interface and an
 * abstract builder base.
 */
package io.velsavio.capture.feature.camera.preview;

import dagger.android.AndroidInjector;

public abstract class PreviewModule {

    public interface PreviewSubcomponentBuilder extends AndroidInjector<CameraPreviewFragment> {

        abstract class PreviewSubcomponentBaseBuilder extends AndroidInjector.Builder<CameraPreviewFragment> {
        }
    }
}
