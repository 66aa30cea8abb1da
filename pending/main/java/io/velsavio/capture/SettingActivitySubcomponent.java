package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.setting.SettingActivity;

/**
 * Subcomponent to set up injection for SettingActivity through its Injector.
 */
public abstract class SettingActivitySubcomponent {
    public interface Injector extends b<SettingActivity> {
        abstract class Builder extends b.a_2<SettingActivity> {}
    }
}
