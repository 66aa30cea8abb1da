/*
 * Declares the dagger-android injector for ChooseImageActivity, with an abstract Builder that
 * creates one injector per activity instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.account.profile.image.ChooseImageActivity;

public abstract class ChooseImageActivitySubcomponent {
    public interface Injector extends AndroidInjector<ChooseImageActivity> {
        abstract class Builder extends AndroidInjector.Builder<ChooseImageActivity> {}
    }
}
