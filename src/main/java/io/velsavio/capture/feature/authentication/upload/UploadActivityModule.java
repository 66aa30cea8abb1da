/*
 * Declares a dagger-android injector with a Builder for members injection into
 * SignUpUploadRequiredFragment.
 */
package io.velsavio.capture.feature.authentication.upload;

import dagger.android.AndroidInjector;

public abstract class UploadActivityModule {

  public interface SubcomponentFactory extends AndroidInjector<SignUpUploadRequiredFragment> {

    abstract class Builder extends AndroidInjector.Builder<SignUpUploadRequiredFragment> {}
  }
}
