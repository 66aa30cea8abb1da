/*
 * Factory that builds a FeedRepository from providers for the network client, EntityDao and
 * SessionRepository.
 */
package io.velsavio.capture.repository.feed;

import dagger.internal.Factory;

import io.velsavio.capture.datastore.EntityDao;
import io.velsavio.capture.network.VelsavioNetworkClient;
import io.velsavio.capture.repository.session.SessionRepository;

import javax.inject.Provider;

public final class ItemRepositoryFactory implements Factory {
    private final Provider<VelsavioNetworkClient> networkProvider;
    private final Provider<EntityDao> datastoreProvider;
    private final Provider<SessionRepository> sessionProvider;

    /**
     * Stores the three providers without resolving them.
     */
    public ItemRepositoryFactory(Provider<VelsavioNetworkClient> networkProvider, Provider<EntityDao> datastoreProvider, Provider<SessionRepository> sessionProvider) {
        this.networkProvider = networkProvider;
        this.datastoreProvider = datastoreProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        // Every call constructs a new FeedRepository; the dependencies are fetched at call time
        // and passed positionally as network, datastore, session.
        return new FeedRepository(this.networkProvider.get(), this.datastoreProvider.get(), this.sessionProvider.get());
    }
}
