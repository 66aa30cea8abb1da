/*
 * Builds a SystemAccountSource from an AccountManager and a SessionRepository, both taken from
 * injected providers.
 */
package io.velsavio.capture.account.system;

import android.accounts.AccountManager;

import dagger.internal.Factory;

import io.velsavio.capture.repository.session.SessionRepository;

import javax.inject.Provider;

public final class AuthRepositoryFactory implements Factory<SystemAccountSource> {
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<SessionRepository> sessionRepositoryProvider;

    public AuthRepositoryFactory(Provider<AccountManager> accountManagerProvider, Provider<SessionRepository> sessionRepositoryProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    @Override
    public SystemAccountSource get() {
        // Each call fetches both dependencies again and constructs a new source; nothing is cached
        // here, so two calls give two separate objects.
        return new SystemAccountSource(accountManagerProvider.get(), sessionRepositoryProvider.get());
    }
}
