package io.velsavio.capture.repository.upload;

import io.velsavio.capture.datastore.EntityDao;
import io.velsavio.capture.network.VelsavioNetworkClient;
import io.velsavio.capture.repository.session.SessionRepository;

/**
 * Builds a new ShotUploadRepository on every call to a(); nothing is kept between calls.
 */
public final class UploadRepositoryFactory implements dagger.a.b {

	private final javax.a.a_2<VelsavioNetworkClient> networkProvider;
	private final javax.a.a_2<EntityDao> datastoreProvider;
	private final javax.a.a_2<SessionRepository> sessionProvider;

	public UploadRepositoryFactory(javax.a.a_2<VelsavioNetworkClient> networkProvider,
								   javax.a.a_2<EntityDao> datastoreProvider,
								   javax.a.a_2<SessionRepository> sessionProvider) {
		this.networkProvider = networkProvider;
		this.datastoreProvider = datastoreProvider;
		this.sessionProvider = sessionProvider;
	}

	@Override
	public final Object a() {
		// The argument order must match the ShotUploadRepository constructor: network, datastore,
		// session.
		return new ShotUploadRepository(networkProvider.a(), datastoreProvider.a(), sessionProvider.a());
	}
}
