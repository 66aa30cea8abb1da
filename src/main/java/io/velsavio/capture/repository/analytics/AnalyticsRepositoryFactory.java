/*
 * Factory that builds an AnalyticEventRepository from an EntityDao, a VelsavioNetworkClient and a
 * SessionHelper, each fetched from its own Provider.
 */
package io.velsavio.capture.repository.analytics;

import dagger.internal.Factory;

import io.velsavio.capture.business.mapper.SessionHelper;
import io.velsavio.capture.datastore.EntityDao;
import io.velsavio.capture.network.VelsavioNetworkClient;

import javax.inject.Provider;

public final class AnalyticsRepositoryFactory implements Factory {
    private final Provider<EntityDao> datastoreProvider;
    private final Provider<VelsavioNetworkClient> networkProvider;
    private final Provider<SessionHelper> mapperProvider;

    public AnalyticsRepositoryFactory(Provider<EntityDao> datastoreProvider, Provider<VelsavioNetworkClient> networkProvider, Provider<SessionHelper> mapperProvider) {
        this.datastoreProvider = datastoreProvider;
        this.networkProvider = networkProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public final Object get() {
        // Each call constructs a new instance, drawing the three dependencies from their providers
        // at that moment and passing them in the order datastore, network, mapper.
        return new AnalyticEventRepository(this.datastoreProvider.get(), this.networkProvider.get(), this.mapperProvider.get());
    }
}
