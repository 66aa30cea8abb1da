/*
 * Declares the dagger-android injector for SplashActivity and an abstract Builder that creates it.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.splash.SplashActivity;

public abstract class SplashActivitySubcomponent {
    public interface Injector extends AndroidInjector<SplashActivity> {
        abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
    }
}
