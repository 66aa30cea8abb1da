/*
 * Declares a dagger-android injector with a Builder for members injection into CodeInputFragment.
 */
package io.velsavio.capture.feature.authentication.twosteps;

import dagger.android.AndroidInjector;

public abstract class TwoStepsActivityModule {

  public interface SubcomponentFactory extends AndroidInjector<CodeInputFragment> {

    abstract class Builder extends AndroidInjector.Builder<CodeInputFragment> {
    }
  }
}
