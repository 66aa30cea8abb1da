/*
 * Passes a Context from another provider straight through, adding only a non-null check.
 */
package io.velsavio.capture;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  private final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Context get() {
    // Each get() asks the provider again; a null result throws a NullPointerException with the
    // message below instead of being returned.
    return Preconditions.checkNotNull(
        contextProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
