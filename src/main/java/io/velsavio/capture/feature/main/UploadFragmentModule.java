/*
 * Holds the Android injector types for UploadListFragment: a subcomponent interface and an
 * abstract builder base.
 */
package io.velsavio.capture.feature.main;

import dagger.android.AndroidInjector;
import io.velsavio.capture.feature.main.upload.UploadListFragment;

public abstract class UploadFragmentModule {

    public interface UploadSubcomponentBuilder extends AndroidInjector<UploadListFragment> {

        abstract class UploadSubcomponentBaseBuilder extends AndroidInjector.Builder<UploadListFragment> {
        }

    }
}
