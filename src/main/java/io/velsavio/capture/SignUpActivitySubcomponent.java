/*
 * Declares the dagger-android injector for SignUpActivity, plus an abstract Builder that creates
 * it per activity.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.authentication.signup.SignUpActivity;

public abstract class SignUpActivitySubcomponent {
    public interface Injector extends AndroidInjector<SignUpActivity> {
        abstract class Builder extends AndroidInjector.Builder<SignUpActivity> {}
    }
}
