package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.authentication.login.LoginActivity;

/**
 * Subcomponent to set up injection for LoginActivity through its Injector.
 */
public abstract class LoginActivitySubcomponent {
    public interface Injector extends b<LoginActivity> {
        abstract class Builder extends b.a_2<LoginActivity> {}
    }
}
