/*
 * Dagger factory that wraps the provided Android Context in a new ContextHolder on every get call.
 */
package io.velsavio.capture.support.camera.service;

import android.content.Context;

public final class CameraServiceFactory implements dagger.internal.Factory {

	private final javax.inject.Provider<Context> contextProvider;

	public CameraServiceFactory(javax.inject.Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public final Object get() {
		return new ContextHolder(contextProvider.get());
	}
}
