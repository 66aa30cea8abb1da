/*
 * Declares a dagger-android injector with a Builder for members injection into EmailInputFragment.
 */
package io.velsavio.capture.feature.authentication.twosteps;

import dagger.android.AndroidInjector;

public abstract class EmailInputModule {

  public interface SubcomponentFactory extends AndroidInjector<EmailInputFragment> {

    abstract class Builder extends AndroidInjector.Builder<EmailInputFragment> {
    }
  }
}
