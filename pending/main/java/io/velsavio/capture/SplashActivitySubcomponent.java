package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.splash.SplashActivity;

/**
 * Subcomponent to set up injection for SplashActivity through its Injector.
 */
public abstract class SplashActivitySubcomponent {
    public interface Injector extends b<SplashActivity> {
        abstract class Builder extends b.a_2<SplashActivity> {}
    }
}
