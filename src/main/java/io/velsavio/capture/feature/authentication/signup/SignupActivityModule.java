/*
 * Declares a dagger-android injector with a Builder for members injection into SignUpFragment.
 */
package io.velsavio.capture.feature.authentication.signup;

import dagger.android.AndroidInjector;

public abstract class SignupActivityModule {

  public interface SubcomponentFactory extends AndroidInjector<SignUpFragment> {

    abstract class Builder extends AndroidInjector.Builder<SignUpFragment> {
    }
  }
}
