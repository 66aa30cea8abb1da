/*
 * Dagger factory that produces a new ShotUploadRepository on each get call from three providers:
 * the network client, the entity store and the session repository.
 */
package io.velsavio.capture.repository.upload;

import io.velsavio.capture.datastore.EntityDao;
import io.velsavio.capture.network.VelsavioNetworkClient;
import io.velsavio.capture.repository.session.SessionRepository;

public final class UploadRepositoryFactory implements dagger.internal.Factory {

	private final javax.inject.Provider<VelsavioNetworkClient> networkProvider;
	private final javax.inject.Provider<EntityDao> datastoreProvider;
	private final javax.inject.Provider<SessionRepository> sessionProvider;

	public UploadRepositoryFactory(javax.inject.Provider<VelsavioNetworkClient> networkProvider,
								   javax.inject.Provider<EntityDao> datastoreProvider,
								   javax.inject.Provider<SessionRepository> sessionProvider) {
		this.networkProvider = networkProvider;
		this.datastoreProvider = datastoreProvider;
		this.sessionProvider = sessionProvider;
	}

	@Override
	public final Object get() {
		// The providers are read only here, so each call receives whatever their bindings supply
		// at that time; the argument order follows the ShotUploadRepository constructor.
		return new ShotUploadRepository(networkProvider.get(), datastoreProvider.get(), sessionProvider.get());
	}
}
