package io.velsavio.capture.business.usecase;

import io.velsavio.capture.repository.preferences.PreferenceStore;
import io.velsavio.capture.repository.user.UserRepository;

import javax.a.a_2;

/**
 * Builds a PreferenceUserUseCase. The constructor is public, so unlike
 * ProjectMetadataUseCaseFactory there is no create() method.
 */
public final class DeviceUserUseCaseFactory implements dagger.a.b<PreferenceUserUseCase> {
    private final a_2<PreferenceStore> deviceRepositoryProvider;
    private final a_2<UserRepository> userRepositoryProvider;

    public DeviceUserUseCaseFactory(a_2<PreferenceStore> deviceRepositoryProvider,
            a_2<UserRepository> userRepositoryProvider) {
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public final PreferenceUserUseCase a() {
        // Nothing is cached here; each call yields a new instance.
        return new PreferenceUserUseCase(deviceRepositoryProvider.a(), userRepositoryProvider.a());
    }
}
