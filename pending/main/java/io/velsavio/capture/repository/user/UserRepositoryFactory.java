package io.velsavio.capture.repository.user;

import io.velsavio.capture.datastore.EntityDao;
import io.velsavio.capture.network.VelsavioNetworkClient;
import io.velsavio.capture.repository.preferences.PreferenceStore;
import io.velsavio.capture.repository.session.SessionRepository;

public final class UserRepositoryFactory implements dagger.a.b {

	private final javax.a.a_2<VelsavioNetworkClient> networkProvider;
	private final javax.a.a_2<EntityDao> datastoreProvider;
	private final javax.a.a_2<SessionRepository> sessionProvider;
	/**
	 * Despite its name, this provider supplies the PreferenceStore.
	 */
	private final javax.a.a_2<PreferenceStore> repositoryProvider;

	public UserRepositoryFactory(javax.a.a_2<VelsavioNetworkClient> networkProvider,
								 javax.a.a_2<EntityDao> datastoreProvider,
								 javax.a.a_2<SessionRepository> sessionProvider,
								 javax.a.a_2<PreferenceStore> repositoryProvider) {
		this.networkProvider = networkProvider;
		this.datastoreProvider = datastoreProvider;
		this.sessionProvider = sessionProvider;
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public final Object a() {
		// Every call builds a new UserRepositoryImpl. The PreferenceStore is passed as the fourth
		// argument.
		return new UserRepositoryImpl(networkProvider.a(), datastoreProvider.a(), sessionProvider.a(),
				repositoryProvider.a());
	}
}
