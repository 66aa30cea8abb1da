/*
 * Dagger factory that builds a ProjectRepositoryImpl from four injected providers: the network
 * client, the entity store, the metadata repository and the session repository.
 */
package io.velsavio.capture.repository.project;

import io.velsavio.capture.datastore.EntityDao;
import io.velsavio.capture.network.VelsavioNetworkClient;
import io.velsavio.capture.repository.metadata.MetadataRepository;
import io.velsavio.capture.repository.session.SessionRepository;

public final class ProjectRepositoryFactory implements dagger.internal.Factory {

	private final javax.inject.Provider<VelsavioNetworkClient> networkProvider;
	private final javax.inject.Provider<EntityDao> datastoreProvider;
	private final javax.inject.Provider<MetadataRepository> metadataProvider;
	private final javax.inject.Provider<SessionRepository> sessionProvider;

	public ProjectRepositoryFactory(javax.inject.Provider<VelsavioNetworkClient> networkProvider,
									javax.inject.Provider<EntityDao> datastoreProvider,
									javax.inject.Provider<MetadataRepository> metadataProvider,
									javax.inject.Provider<SessionRepository> sessionProvider) {
		this.networkProvider = networkProvider;
		this.datastoreProvider = datastoreProvider;
		this.metadataProvider = metadataProvider;
		this.sessionProvider = sessionProvider;
	}

	@Override
	public final Object get() {
		// Each call builds a new instance and reads every provider only at this point, not when
		// the factory is constructed; the arguments must stay in the order the
		// ProjectRepositoryImpl constructor declares them.
		return new ProjectRepositoryImpl(networkProvider.get(), datastoreProvider.get(), metadataProvider.get(),
				sessionProvider.get());
	}
}
