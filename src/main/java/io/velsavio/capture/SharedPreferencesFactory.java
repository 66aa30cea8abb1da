/*
 * Provides the app's default SharedPreferences, resolved from the injected Context on each get
 * call.
 */
package io.velsavio.capture;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory {
  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // getDefaultSharedPreferences opens the preferences file named after the context's package, so
    // every caller shares one file.
    return (SharedPreferences) dagger.internal.Preconditions.checkNotNull(PreferenceManager.getDefaultSharedPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
