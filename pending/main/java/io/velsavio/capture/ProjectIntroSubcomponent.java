package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.projectintro.ProjectIntroActivty;

/**
 * Subcomponent to set up injection for ProjectIntroActivty through its Injector.
 */
public abstract class ProjectIntroSubcomponent {
    public interface Injector extends b<ProjectIntroActivty> {
        abstract class Builder extends b.a_2<ProjectIntroActivty> {}
    }
}
