/*
 * Declares the dagger-android injector for JoinProjectActivity, plus an abstract Builder that
 * creates it per activity.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.main.join.JoinProjectActivity;

public abstract class JoinProjectActivitySubcomponent {
    public interface Injector extends AndroidInjector<JoinProjectActivity> {
        abstract class Builder extends AndroidInjector.Builder<JoinProjectActivity> {}
    }
}
