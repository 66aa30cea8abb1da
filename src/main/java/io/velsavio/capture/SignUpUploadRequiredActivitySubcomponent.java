/*
 * Declares the dagger-android injector for SignUpUploadRequiredActivity, with an abstract Builder
 * that creates one injector per activity instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.authentication.upload.SignUpUploadRequiredActivity;

public abstract class SignUpUploadRequiredActivitySubcomponent {
    public interface Injector extends AndroidInjector<SignUpUploadRequiredActivity> {
        abstract class Builder extends AndroidInjector.Builder<SignUpUploadRequiredActivity> {}
    }
}
