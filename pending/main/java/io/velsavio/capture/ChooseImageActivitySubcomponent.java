package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.account.profile.image.ChooseImageActivity;

/**
 * Subcomponent to set up injection for ChooseImageActivity through its Injector.
 */
public abstract class ChooseImageActivitySubcomponent {
    public interface Injector extends b<ChooseImageActivity> {
        abstract class Builder extends b.a_2<ChooseImageActivity> {}
    }
}
