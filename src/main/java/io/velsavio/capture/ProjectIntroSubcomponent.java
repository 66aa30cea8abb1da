/*
 * Declares the dagger-android injector for ProjectIntroActivty, plus an abstract Builder that
 * creates it per activity.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.projectintro.ProjectIntroActivty;

public abstract class ProjectIntroSubcomponent {
    public interface Injector extends AndroidInjector<ProjectIntroActivty> {
        abstract class Builder extends AndroidInjector.Builder<ProjectIntroActivty> {}
    }
}
