/*
 * Declares an injector for TwoStepsLoginActivity, with a nested abstract builder based on the
 * dagger-android injector builder.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.authentication.twosteps.TwoStepsLoginActivity;

public abstract class TwoStepsLoginActivityModule {
    public interface Builder extends AndroidInjector<TwoStepsLoginActivity> {
        abstract class BaseBuilder extends AndroidInjector.Builder<TwoStepsLoginActivity> {}
    }
}
