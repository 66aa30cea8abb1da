package io.velsavio.capture.business.usecase;

import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.preferences.PreferenceStore;

import javax.a.a_2;

/**
 * Builds an AuthPreferences from the authentication repository and the preference store.
 */
public final class AuthDeviceUseCaseFactory implements dagger.a.b<AuthPreferences> {
    private final a_2<AuthenticationRepository> authenticationRepositoryProvider;
  private final a_2<PreferenceStore> deviceRepositoryProvider;

  public AuthDeviceUseCaseFactory(
      a_2<AuthenticationRepository> authenticationRepositoryProvider,
      a_2<PreferenceStore> deviceRepositoryProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public final AuthPreferences a() {
    // Nothing is cached; every call returns a new AuthPreferences.
    return new AuthPreferences(authenticationRepositoryProvider.a(), deviceRepositoryProvider.a());
  }
}
