/*
 * The Context is looked up at each get, not when create runs, so every ColorProvider holds
 * whatever contextProvider returns at the moment it is built.
 */
package io.velsavio.capture.view;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ColorProvider from the provided Context on every get().
 */
public final class ColorProviderFactory implements Factory {

    /**
     * Kept unresolved; create only stores it.
     */
    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        return new ColorProvider(contextProvider.get());
    }

    private ColorProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Entry point used in place of the private constructor.
     */
    public static Factory<ColorProvider> create(Provider<Context> contextProvider) {
        return new ColorProviderFactory(contextProvider);
    }
}
