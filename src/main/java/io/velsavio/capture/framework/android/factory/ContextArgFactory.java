/*
 * Dagger factory that builds a new UriPermissionGranter on every get(), passing it whatever
 * Context the provider returns at that moment.
 */
package io.velsavio.capture.framework.android.factory;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextArgFactory implements Factory<UriPermissionGranter> {
  private final Provider<Context> contextProvider;

  public ContextArgFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UriPermissionGranter get() {
    return new UriPermissionGranter(contextProvider.get());
  }
}
