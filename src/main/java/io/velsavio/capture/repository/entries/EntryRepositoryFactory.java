/*
 * Factory that builds a MessageRepositoryImpl from providers for the network client, EntityDao,
 * PreferenceStore and SessionRepository.
 */
package io.velsavio.capture.repository.entries;

import dagger.internal.Factory;

import io.velsavio.capture.datastore.EntityDao;
import io.velsavio.capture.network.VelsavioNetworkClient;
import io.velsavio.capture.repository.preferences.PreferenceStore;
import io.velsavio.capture.repository.session.SessionRepository;

import javax.inject.Provider;

public final class EntryRepositoryFactory implements Factory {
    private final Provider<VelsavioNetworkClient> networkProvider;
    private final Provider<EntityDao> datastoreProvider;
    private final Provider<PreferenceStore> preferencesProvider;
    private final Provider<SessionRepository> sessionProvider;

    /**
     * Only stores the providers; they are resolved when get() is called.
     */
    public EntryRepositoryFactory(Provider<VelsavioNetworkClient> networkProvider, Provider<EntityDao> datastoreProvider, Provider<PreferenceStore> preferencesProvider, Provider<SessionRepository> sessionProvider) {
        this.networkProvider = networkProvider;
        this.datastoreProvider = datastoreProvider;
        this.preferencesProvider = preferencesProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        // A new MessageRepositoryImpl is made on every call, with the four dependencies fetched at
        // that moment and passed positionally in the order network, datastore, preferences,
        // session.
        return new MessageRepositoryImpl(networkProvider.get(), datastoreProvider.get(), preferencesProvider.get(), sessionProvider.get());
    }
}
