/*
 * Declares the injector and builder types that Dagger's AndroidInjector uses to inject a
 * GeneralSettingsFragment in the settings feature.
 */
package io.velsavio.capture.feature.setting;

import dagger.android.AndroidInjector;
import io.velsavio.capture.feature.setting.general.GeneralSettingsFragment;

public abstract class SettingBindings {
  public interface SettingSubcomponentBuilder
      extends AndroidInjector<GeneralSettingsFragment> {
    abstract class SettingSubcomponentFactory
        extends AndroidInjector.Builder<GeneralSettingsFragment> {
    }
  }
}
