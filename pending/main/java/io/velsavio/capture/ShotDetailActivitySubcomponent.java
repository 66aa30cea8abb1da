package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.shotdetail.ShotDetailActivity;

/**
 * Subcomponent to set up injection for ShotDetailActivity through its Injector.
 */
public abstract class ShotDetailActivitySubcomponent {
    public interface Injector extends b<ShotDetailActivity> {
        abstract class Builder extends b.a_2<ShotDetailActivity> {}
    }
}
