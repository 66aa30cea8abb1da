package io.velsavio.capture.support.camera.service;

import android.content.Context;

public final class CameraServiceFactory implements dagger.a.b {

	private final javax.a.a_2<Context> contextProvider;

	public CameraServiceFactory(javax.a.a_2<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public final Object a() {
		// Builds a new ContextHolder from the Context supplied at call time.
		return new ContextHolder(contextProvider.a());
	}
}
