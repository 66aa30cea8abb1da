package io.velsavio.capture;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.a.b;

import javax.a.a_2;

public final class SharedPreferencesFactory implements b {
  private final a_2<Context> contextProvider;

  public SharedPreferencesFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object a() {
    // Uses the default preferences of the provided context; a null result fails with the
    // non-nullable message.
    return (SharedPreferences) dagger.a.e.a(PreferenceManager.getDefaultSharedPreferences(contextProvider.a()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
