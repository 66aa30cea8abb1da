/*
 * Declares the dagger-android injector for LoginActivity, plus an abstract Builder that creates it
 * per activity.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.authentication.login.LoginActivity;

public abstract class LoginActivitySubcomponent {
    public interface Injector extends AndroidInjector<LoginActivity> {
        abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
    }
}
