/*
 * Holds the Android injector types for SharingDialog: a subcomponent interface and an abstract
 * builder base.
 */
package io.velsavio.capture.feature.main;

import dagger.android.AndroidInjector;
import io.velsavio.capture.feature.sharing.SharingDialog;

public abstract class SharingFragmentModule {

    public interface SharingSubcomponentBuilder extends AndroidInjector<SharingDialog> {

        abstract class SharingSubcomponentBaseBuilder extends AndroidInjector.Builder<SharingDialog> {
        }
    }
}
