/*
 * Dagger factory that assembles an UploadManagerImpl from six injected dependencies: an Android
 * Context, the location repository, the upload repository, the session repository, file utilities,
 * and an UploadResolver that maps a URI string to an UploadFileInfo.
 */
package io.velsavio.capture.service.uploadmanager;

import android.content.Context;

import io.velsavio.capture.framework.android.factory.FileUtils;
import io.velsavio.capture.repository.location.LocationRepository;
import io.velsavio.capture.repository.session.SessionRepository;
import io.velsavio.capture.repository.upload.UploadRepository;
import io.velsavio.capture.service.uploadmanager.item.UploadResolver;

public final class UploadManagerFactory implements dagger.internal.Factory {

	private final javax.inject.Provider<Context> contextProvider;
	private final javax.inject.Provider<LocationRepository> locationProvider;
	private final javax.inject.Provider<UploadRepository> uploadRepositoryProvider;
	private final javax.inject.Provider<SessionRepository> sessionProvider;
	/**
	 * Supplies FileUtils, which is passed fifth to the constructor.
	 */
	private final javax.inject.Provider<FileUtils> frameworkProvider;
	/**
	 * Supplies the UploadResolver, which is the last constructor argument.
	 */
	private final javax.inject.Provider<UploadResolver> resolverProvider;

	/**
	 * The constructor only stores the providers; no dependency is created until get is called.
	 */
	public UploadManagerFactory(javax.inject.Provider<Context> contextProvider,
								javax.inject.Provider<LocationRepository> locationProvider,
								javax.inject.Provider<UploadRepository> uploadRepositoryProvider,
								javax.inject.Provider<SessionRepository> sessionProvider,
								javax.inject.Provider<FileUtils> frameworkProvider,
								javax.inject.Provider<UploadResolver> resolverProvider) {
		this.contextProvider = contextProvider;
		this.locationProvider = locationProvider;
		this.uploadRepositoryProvider = uploadRepositoryProvider;
		this.sessionProvider = sessionProvider;
		this.frameworkProvider = frameworkProvider;
		this.resolverProvider = resolverProvider;
	}


	@Override
	public final Object get() {
		// Every call builds a new UploadManagerImpl. All six providers are read here, so the
		// arguments must stay in the order the constructor declares.
		return new UploadManagerImpl(contextProvider.get(), locationProvider.get(), uploadRepositoryProvider.get(),
				sessionProvider.get(), frameworkProvider.get(), resolverProvider.get());
	}

}
