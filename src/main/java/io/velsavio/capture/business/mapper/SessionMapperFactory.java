/*
 * Builds a SessionHelper from a Context and a SessionRepository, each taken from its own injected
 * provider.
 */
package io.velsavio.capture.business.mapper;

import android.content.Context;

import dagger.internal.Factory;

import io.velsavio.capture.repository.session.SessionRepository;

import javax.inject.Provider;

public final class SessionMapperFactory implements Factory<SessionHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<SessionRepository> sessionRepositoryProvider;

    public SessionMapperFactory(Provider<Context> contextProvider, Provider<SessionRepository> sessionRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    @Override
    public SessionHelper get() {
        // Both providers are asked again on every call and a new helper is made each time, so
        // nothing is shared between two get() results.
        return new SessionHelper(contextProvider.get(), sessionRepositoryProvider.get());
    }
}
