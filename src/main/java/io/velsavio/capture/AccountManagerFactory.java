/*
 * Supplies the platform AccountManager for whatever Context the injected provider returns, turning
 * a null result into a NullPointerException.
 */
package io.velsavio.capture;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerFactory implements Factory<AccountManager> {
  private final Provider<Context> contextProvider;

  public AccountManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final AccountManager get() {
    // The provider is asked for a Context on every call, so the manager always matches the Context
    // the provider returns at that moment.
    return Preconditions.checkNotNull(
        AccountManager.get(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
