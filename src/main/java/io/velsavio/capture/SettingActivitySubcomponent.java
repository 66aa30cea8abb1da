/*
 * Declares the dagger-android injector for SettingActivity, plus an abstract Builder that creates
 * it per activity.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.setting.SettingActivity;

public abstract class SettingActivitySubcomponent {
    public interface Injector extends AndroidInjector<SettingActivity> {
        abstract class Builder extends AndroidInjector.Builder<SettingActivity> {}
    }
}
