package io.velsavio.capture.service.uploadmanager;

import android.content.Context;

import io.velsavio.capture.framework.android.factory.FileUtils;
import io.velsavio.capture.repository.location.LocationRepository;
import io.velsavio.capture.repository.session.SessionRepository;
import io.velsavio.capture.repository.upload.UploadRepository;
import io.velsavio.capture.service.uploadmanager.item.UploadResolver;

public final class UploadManagerFactory implements dagger.a.b {

	private final javax.a.a_2<Context> contextProvider;
	private final javax.a.a_2<LocationRepository> locationProvider;
	private final javax.a.a_2<UploadRepository> uploadRepositoryProvider;
	private final javax.a.a_2<SessionRepository> sessionProvider;
	/**
	 * Despite its name, this provider supplies FileUtils.
	 */
	private final javax.a.a_2<FileUtils> frameworkProvider;
	private final javax.a.a_2<UploadResolver> resolverProvider;

	public UploadManagerFactory(javax.a.a_2<Context> contextProvider,
								javax.a.a_2<LocationRepository> locationProvider,
								javax.a.a_2<UploadRepository> uploadRepositoryProvider,
								javax.a.a_2<SessionRepository> sessionProvider,
								javax.a.a_2<FileUtils> frameworkProvider,
								javax.a.a_2<UploadResolver> resolverProvider) {
		this.contextProvider = contextProvider;
		this.locationProvider = locationProvider;
		this.uploadRepositoryProvider = uploadRepositoryProvider;
		this.sessionProvider = sessionProvider;
		this.frameworkProvider = frameworkProvider;
		this.resolverProvider = resolverProvider;
	}


	@Override
	public final Object a() {
		// Every call builds a new UploadManager2. All six providers are read here, so the
		// arguments must stay in the order the constructor declares.
		return new UploadManager2(contextProvider.a(), locationProvider.a(), uploadRepositoryProvider.a(),
				sessionProvider.a(), frameworkProvider.a(), resolverProvider.a());
	}

}
