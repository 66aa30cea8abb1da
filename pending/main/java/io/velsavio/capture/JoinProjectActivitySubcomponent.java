package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.main.join.JoinProjectActivity;

/**
 * Subcomponent to set up injection for JoinProjectActivity through its Injector.
 */
public abstract class JoinProjectActivitySubcomponent {
    public interface Injector extends b<JoinProjectActivity> {
        abstract class Builder extends b.a_2<JoinProjectActivity> {}
    }
}
