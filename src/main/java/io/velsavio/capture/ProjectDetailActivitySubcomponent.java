/*
 * Declares the dagger-android injector for ProjectDetailActivity, with an abstract Builder that
 * creates one injector per activity instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.projectdetail.ProjectDetailActivity;

public abstract class ProjectDetailActivitySubcomponent {
    public interface Injector extends AndroidInjector<ProjectDetailActivity> {
        abstract class Builder extends AndroidInjector.Builder<ProjectDetailActivity> {}
    }
}
