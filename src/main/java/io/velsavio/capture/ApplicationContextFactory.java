/*
 * Exposes the injected Application as a plain Context, so code that asks for a Context gets the
 * application-wide one.
 */
package io.velsavio.capture;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationContextFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public ApplicationContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Context get() {
    // Application is a Context subclass, so nothing is converted; a null Application throws a
    // NullPointerException here instead of reaching dependents.
    return Preconditions.checkNotNull(
        applicationProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
