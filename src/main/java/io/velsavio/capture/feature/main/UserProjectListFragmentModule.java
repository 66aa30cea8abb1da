/*
 * Holds the Android injector types for UserProjectListJoinProjectFragment: a subcomponent
 * interface and an abstract builder base for creating its injector.
 */
package io.velsavio.capture.feature.main;

import dagger.android.AndroidInjector;
import io.velsavio.capture.feature.main.project.UserProjectListJoinProjectFragment;

public abstract class UserProjectListFragmentModule {

    public interface UserProjectListSubcomponentBuilder extends AndroidInjector<UserProjectListJoinProjectFragment> {

        abstract class UserProjectListSubcomponentBaseBuilder extends AndroidInjector.Builder<UserProjectListJoinProjectFragment> {
        }
    }
}
