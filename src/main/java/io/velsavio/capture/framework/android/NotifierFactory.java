/*
 * Dagger factory whose get builds a new Notifier from the Context the provider returns at that
 * call, so nothing is cached between calls.
 */
package io.velsavio.capture.framework.android;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifierFactory implements Factory {
	private final Provider<Context> contextProvider;

	public NotifierFactory(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public final Object get() {
		return new Notifier(contextProvider.get());
	}
}
