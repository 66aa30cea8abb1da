/*
 * Factory that builds a UserSettings from SharedPreferences and SessionRepository providers, one
 * new instance per get() call.
 */
package io.velsavio.capture.repository.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import io.velsavio.capture.repository.session.SessionRepository;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory {
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<SessionRepository> sessionRepositoryProvider;

    /**
     * Only keeps the two providers; nothing is fetched until get() is called.
     */
    public PreferenceStoreFactory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<SessionRepository> sessionRepositoryProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    @Override
    public final Object get() {
        // UserSettings is named by its full package path. The arguments go in positionally: shared
        // preferences first, then the session repository.
        return new io.velsavio.capture.repository.preferences.UserSettings(this.sharedPreferencesProvider.get(), this.sessionRepositoryProvider.get());
    }
}
