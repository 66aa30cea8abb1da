package io.velsavio.capture.repository.project;

import io.velsavio.capture.datastore.EntityDao;
import io.velsavio.capture.network.VelsavioNetworkClient;
import io.velsavio.capture.repository.metadata.MetadataRepository;
import io.velsavio.capture.repository.session.SessionRepository;

/**
 * Nothing is cached here: every call to a() builds a fresh ProjectRepositoryImpl.
 */
public final class ProjectRepositoryFactory implements dagger.a.b {

	private final javax.a.a_2<VelsavioNetworkClient> networkProvider;
	private final javax.a.a_2<EntityDao> datastoreProvider;
	private final javax.a.a_2<MetadataRepository> metadataProvider;
	private final javax.a.a_2<SessionRepository> sessionProvider;

	public ProjectRepositoryFactory(javax.a.a_2<VelsavioNetworkClient> networkProvider,
									javax.a.a_2<EntityDao> datastoreProvider,
									javax.a.a_2<MetadataRepository> metadataProvider,
									javax.a.a_2<SessionRepository> sessionProvider) {
		this.networkProvider = networkProvider;
		this.datastoreProvider = datastoreProvider;
		this.metadataProvider = metadataProvider;
		this.sessionProvider = sessionProvider;
	}

	@Override
	public final Object a() {
		// Providers are read at call time, not in the constructor, in the order network,
		// datastore, metadata, session.
		return new ProjectRepositoryImpl(networkProvider.a(), datastoreProvider.a(), metadataProvider.a(),
				sessionProvider.a());
	}
}
