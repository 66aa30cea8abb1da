/*
 * Dagger factory wiring a preference store and a user repository into PreferenceUserUseCase, both
 * fetched from providers when get runs.
 */
package io.velsavio.capture.business.usecase;

import io.velsavio.capture.repository.preferences.PreferenceStore;
import io.velsavio.capture.repository.user.UserRepository;

import javax.inject.Provider;

/**
 * Builds a PreferenceUserUseCase. The constructor is public, so unlike
 * ProjectMetadataUseCaseFactory there is no create() method.
 */
public final class PreferenceUserUseCaseFactory implements dagger.internal.Factory<PreferenceUserUseCase> {
    /**
     * Typed as a PreferenceStore provider despite its name; it supplies the first constructor
     * argument.
     */
    private final Provider<PreferenceStore> deviceRepositoryProvider;
    /**
     * Supplies the second argument; its provider is only asked inside get.
     */
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * Arguments arrive in the same order that get passes them onward.
     */
    public PreferenceUserUseCaseFactory(Provider<PreferenceStore> deviceRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider) {
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public final PreferenceUserUseCase get() {
        // Nothing is cached here; each call yields a new instance.
        return new PreferenceUserUseCase(deviceRepositoryProvider.get(), userRepositoryProvider.get());
    }
}
