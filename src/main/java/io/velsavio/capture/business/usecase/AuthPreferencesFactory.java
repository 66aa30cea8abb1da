/*
 * Dagger factory wiring: two providers are held from construction and only asked for their values
 * inside get, in constructor-argument order.
 */
package io.velsavio.capture.business.usecase;

import io.velsavio.capture.repository.authentication.AuthenticationRepository;
import io.velsavio.capture.repository.preferences.PreferenceStore;

import javax.inject.Provider;

/**
 * Builds an AuthPreferences from the authentication repository and the preference store.
 */
public final class AuthPreferencesFactory implements dagger.internal.Factory<AuthPreferences> {
    private final Provider<AuthenticationRepository> authenticationRepositoryProvider;
  /**
   * Named deviceRepositoryProvider yet typed as a PreferenceStore provider; its value is the
   * second AuthPreferences argument.
   */
  private final Provider<PreferenceStore> deviceRepositoryProvider;

  public AuthPreferencesFactory(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<PreferenceStore> deviceRepositoryProvider) {
    // Stored without a check; a null provider shows up only when get runs.
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public final AuthPreferences get() {
    // Nothing is cached; every call returns a new AuthPreferences.
    return new AuthPreferences(authenticationRepositoryProvider.get(), deviceRepositoryProvider.get());
  }
}
