/*
 * Dagger factory that builds a new UserRepositoryImpl on each get call from the network client,
 * the entity store, the session repository and a preference store.
 */
package io.velsavio.capture.repository.user;

import io.velsavio.capture.datastore.EntityDao;
import io.velsavio.capture.network.VelsavioNetworkClient;
import io.velsavio.capture.repository.preferences.PreferenceStore;
import io.velsavio.capture.repository.session.SessionRepository;

public final class UserRepositoryFactory implements dagger.internal.Factory {

	private final javax.inject.Provider<VelsavioNetworkClient> networkProvider;
	private final javax.inject.Provider<EntityDao> datastoreProvider;
	private final javax.inject.Provider<SessionRepository> sessionProvider;
	/**
	 * Supplies the PreferenceStore that becomes the fourth constructor argument.
	 */
	private final javax.inject.Provider<PreferenceStore> repositoryProvider;

	public UserRepositoryFactory(javax.inject.Provider<VelsavioNetworkClient> networkProvider,
								 javax.inject.Provider<EntityDao> datastoreProvider,
								 javax.inject.Provider<SessionRepository> sessionProvider,
								 javax.inject.Provider<PreferenceStore> repositoryProvider) {
		this.networkProvider = networkProvider;
		this.datastoreProvider = datastoreProvider;
		this.sessionProvider = sessionProvider;
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public final Object get() {
		// All four providers are read on every call, in the order the constructor expects, so
		// nothing is resolved before get runs.
		return new UserRepositoryImpl(networkProvider.get(), datastoreProvider.get(), sessionProvider.get(),
				repositoryProvider.get());
	}
}
