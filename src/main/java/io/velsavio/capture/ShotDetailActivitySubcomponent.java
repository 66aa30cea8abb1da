/*
 * Declares the dagger-android injector for ShotDetailActivity, plus an abstract Builder that
 * creates it per activity.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.shotdetail.ShotDetailActivity;

public abstract class ShotDetailActivitySubcomponent {
    public interface Injector extends AndroidInjector<ShotDetailActivity> {
        abstract class Builder extends AndroidInjector.Builder<ShotDetailActivity> {}
    }
}
