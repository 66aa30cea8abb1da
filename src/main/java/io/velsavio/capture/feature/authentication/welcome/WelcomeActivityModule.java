/*
 * Declares a dagger-android injector with a Builder for members injection into WelcomeFragment.
 */
package io.velsavio.capture.feature.authentication.welcome;

import dagger.android.AndroidInjector;

public abstract class WelcomeActivityModule {

  public interface SubcomponentFactory extends AndroidInjector<WelcomeFragment> {

    abstract class Builder extends AndroidInjector.Builder<WelcomeFragment> {
    }
  }
}
