/*
 * Holds the Dagger Android subcomponent and builder types that inject a ProjectDetailFragment.
 */
package io.velsavio.capture.feature.projectdetail;

import dagger.android.AndroidInjector;

public abstract class ProjectDetailModule {

    public interface ProjectDetailSubcomponent extends AndroidInjector<ProjectDetailFragment> {

        abstract class Builder extends AndroidInjector.Builder<ProjectDetailFragment> {
        }
    }
}
