package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.projectdetail.ProjectDetailActivity;

/**
 * Subcomponent to set up injection for ProjectDetailActivity through its Injector.
 */
public abstract class ProjectDetailActivitySubcomponent {
    public interface Injector extends b<ProjectDetailActivity> {
        abstract class Builder extends b.a_2<ProjectDetailActivity> {}
    }
}
