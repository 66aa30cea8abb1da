/*
 * Declares the dagger-android injector for MainActivity and an abstract Builder that creates it.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.main.MainActivity;

public abstract class MainActivitySubcomponent {
    public interface Injector extends AndroidInjector<MainActivity> {
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
    }
}
