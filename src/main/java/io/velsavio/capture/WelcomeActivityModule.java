/*
 * Declares an injector for WelcomeActivity, with a nested abstract builder extending the
 * dagger-android injector builder.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.authentication.welcome.WelcomeActivity;

public abstract class WelcomeActivityModule {
    public interface Builder extends AndroidInjector<WelcomeActivity> {
        abstract class BaseBuilder extends AndroidInjector.Builder<WelcomeActivity> {}
    }
}
