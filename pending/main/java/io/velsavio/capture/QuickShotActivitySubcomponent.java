package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.quickshot.QuickShotActivity;

/**
 * Subcomponent to set up injection for QuickShotActivity through its Injector.
 */
public abstract class QuickShotActivitySubcomponent {
    public interface Injector extends b<QuickShotActivity> {
        abstract class Builder extends b.a_2<QuickShotActivity> {}
    }
}
