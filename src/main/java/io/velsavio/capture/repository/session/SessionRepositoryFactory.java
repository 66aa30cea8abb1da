/*
 * Dagger factory that returns a new SessionStore, built from the metadata repository and the login
 * manager, each time get is called.
 */
package io.velsavio.capture.repository.session;

import com.facebook.login.LoginManager;

import io.velsavio.capture.repository.metadata.MetadataRepository;

public final class SessionRepositoryFactory implements dagger.internal.Factory {

	private final javax.inject.Provider<MetadataRepository> metadataProvider;
	private final javax.inject.Provider<LoginManager> loginManagerProvider;

	public SessionRepositoryFactory(javax.inject.Provider<MetadataRepository> metadataProvider,
									javax.inject.Provider<LoginManager> loginManagerProvider) {
		this.metadataProvider = metadataProvider;
		this.loginManagerProvider = loginManagerProvider;
	}

	@Override
	public final Object get() {
		// Both providers are read on each call, not in the constructor.
		return new SessionStore(metadataProvider.get(), loginManagerProvider.get());
	}
}
