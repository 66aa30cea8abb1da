package io.velsavio.capture.repository.session;

import com.facebook.login.LoginManager;

import io.velsavio.capture.repository.metadata.MetadataRepository;

public final class SessionRepositoryFactory implements dagger.a.b {

	private final javax.a.a_2<MetadataRepository> metadataProvider;
	private final javax.a.a_2<LoginManager> loginManagerProvider;

	public SessionRepositoryFactory(javax.a.a_2<MetadataRepository> metadataProvider,
									javax.a.a_2<LoginManager> loginManagerProvider) {
		this.metadataProvider = metadataProvider;
		this.loginManagerProvider = loginManagerProvider;
	}

	@Override
	public final Object a() {
		// A new SessionStore is built on every call, from the values the providers return at that
		// moment.
		return new SessionStore(metadataProvider.a(), loginManagerProvider.a());
	}
}
