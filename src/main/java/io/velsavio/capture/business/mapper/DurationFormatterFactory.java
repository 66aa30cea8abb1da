/*
 * Dagger factory that builds a DurationFormatter from a Context obtained from its provider on each
 * get.
 */
package io.velsavio.capture.business.mapper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DurationFormatterFactory implements Factory<DurationFormatter> {
    /**
     * Read only inside get, so the Context is fetched per formatter, not when the factory is
     * built.
     */
    private final Provider<Context> contextProvider;

    public DurationFormatterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DurationFormatter get() {
        // Each call returns a new DurationFormatter built from the injected Context.
        return new DurationFormatter(contextProvider.get());
    }
}
