package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.authentication.signup.SignUpActivity;

/**
 * Subcomponent to set up injection for SignUpActivity through its Injector.
 */
public abstract class SignUpActivitySubcomponent {
    public interface Injector extends b<SignUpActivity> {
        abstract class Builder extends b.a_2<SignUpActivity> {}
    }
}
