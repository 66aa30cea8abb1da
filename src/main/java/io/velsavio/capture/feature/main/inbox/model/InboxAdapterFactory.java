/*
 * Dagger factory that builds a new ThreadItemModelMapper from a Context and a ColorProvider on
 * each get call; this is the same type InboxPresenter_Factory injects.
 */
package io.velsavio.capture.feature.main.inbox.model;

import android.content.Context;

import dagger.internal.Factory;
import io.velsavio.capture.view.ColorProvider;

import javax.inject.Provider;

public final class InboxAdapterFactory implements Factory {
    private final Provider<Context> contextProvider;
    /**
     * Supplies the ColorProvider, the mapper's second argument.
     */
    private final Provider<ColorProvider> viewProvider;

    public InboxAdapterFactory(final Provider<Context> contextProvider,
                               final Provider<ColorProvider> viewProvider) {
        this.contextProvider = contextProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public final Object get() {
        return new ThreadItemModelMapper(contextProvider.get(), viewProvider.get());
    }
}
