/*
 * Declares the dagger-android injector for QuickShotActivity, plus an abstract Builder that
 * creates it per activity.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.quickshot.QuickShotActivity;

public abstract class QuickShotActivitySubcomponent {
    public interface Injector extends AndroidInjector<QuickShotActivity> {
        abstract class Builder extends AndroidInjector.Builder<QuickShotActivity> {}
    }
}
