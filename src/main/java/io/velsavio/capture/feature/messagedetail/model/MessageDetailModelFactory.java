/*
 * Dagger factory that returns a new ColorContext on each get call, built from the color provider
 * and the context provider.
 */
package io.velsavio.capture.feature.messagedetail.model;

import android.content.Context;

import io.velsavio.capture.view.ColorProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageDetailModelFactory implements Factory {

    private final Provider<ColorProvider> colorProvider;
    private final Provider<Context>       contextProvider;

    public MessageDetailModelFactory(final Provider<ColorProvider> colorProvider, final Provider<Context> contextProvider) {
        this.colorProvider     = colorProvider;
        this.contextProvider   = contextProvider;
    }

    @Override
    public final Object get() {
        // Both providers are called on every get, so each ColorContext holds whatever instances
        // they return at that moment.
        return new ColorContext(colorProvider.get(), contextProvider.get());
    }

}
