/*
 * Declares the injector and builder types that Dagger's AndroidInjector uses to inject a
 * ProjectIntroFragment.
 */
package io.velsavio.capture.feature.projectintro;

import dagger.android.AndroidInjector;

public abstract class ProjectIntroBindings {
  public interface ProjectIntroSubcomponentBuilder extends
      AndroidInjector<ProjectIntroFragment> {
    abstract class ProjectIntroSubcomponentFactory extends
        AndroidInjector.Builder<ProjectIntroFragment> {
    }
  }
}
