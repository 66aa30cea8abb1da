/*
 * Holds the Android injector types for JoinProjectFragment: a subcomponent interface and an
 * abstract builder base.
 */
package io.velsavio.capture.feature.main;

import dagger.android.AndroidInjector;
import io.velsavio.capture.feature.main.join.JoinProjectFragment;

public abstract class JoinProjectFragmentModule {

    public interface JoinProjectSubcomponentBuilder extends AndroidInjector<JoinProjectFragment> {

        abstract class JoinProjectSubcomponentBaseBuilder extends AndroidInjector.Builder<JoinProjectFragment> {
        }
    }
}
