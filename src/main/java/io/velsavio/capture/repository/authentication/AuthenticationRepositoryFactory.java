/*
 * Factory that assembles an AuthenticationRepositoryImpl from six providers: network client,
 * AuthRepository, RegistrationMapper, SchedulerProvider, UserRepository and SessionRepository.
 */
package io.velsavio.capture.repository.authentication;

import dagger.internal.Factory;

import io.velsavio.capture.account.system.AuthRepository;
import io.velsavio.capture.business.mapper.RegistrationMapper;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.network.VelsavioNetworkClient;
import io.velsavio.capture.repository.session.SessionRepository;
import io.velsavio.capture.repository.user.UserRepository;

import javax.inject.Provider;

public final class AuthenticationRepositoryFactory implements Factory {
    private final Provider<VelsavioNetworkClient> networkProvider;
    private final Provider<AuthRepository> clientProvider;
    private final Provider<RegistrationMapper> mapperProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<SessionRepository> sessionRepositoryProvider;

    /**
     * The providers are only stored here; nothing is resolved until get() is called, so building
     * this factory never touches its dependencies.
     */
    public AuthenticationRepositoryFactory(Provider<VelsavioNetworkClient> networkProvider, Provider<AuthRepository> clientProvider, Provider<RegistrationMapper> mapperProvider, Provider<SchedulerProvider> schedulerProvider, Provider<UserRepository> userRepositoryProvider, Provider<SessionRepository> sessionRepositoryProvider) {
        this.networkProvider = networkProvider;
        this.clientProvider = clientProvider;
        this.mapperProvider = mapperProvider;
        this.schedulerProvider = schedulerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    @Override
    public final Object get() {
        // Each call yields a new AuthenticationRepositoryImpl. The arguments are positional, so
        // reordering them here changes which dependency each constructor parameter receives:
        // network, client, mapper, scheduler, user repository, session repository.
        return new AuthenticationRepositoryImpl(this.networkProvider.get(), this.clientProvider.get(), this.mapperProvider.get(), this.schedulerProvider.get(), this.userRepositoryProvider.get(), this.sessionRepositoryProvider.get());
    }
}
