/*
 * Creates a new MediaItemMapper from the injected Context on each get() call without caching, so
 * every caller receives its own instance.
 */
package io.velsavio.capture.business.mapper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextMapperFactory implements Factory<MediaItemMapper> {
    private final Provider<Context> contextProvider;

    public ContextMapperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MediaItemMapper get() {
        return new MediaItemMapper(contextProvider.get());
    }
}
