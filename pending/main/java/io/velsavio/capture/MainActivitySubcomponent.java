package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.main.MainActivity;

/**
 * Subcomponent to set up injection for MainActivity through its Injector.
 */
public abstract class MainActivitySubcomponent {
    public interface Injector extends b<MainActivity> {
        abstract class Builder extends b.a_2<MainActivity> {}
    }
}
