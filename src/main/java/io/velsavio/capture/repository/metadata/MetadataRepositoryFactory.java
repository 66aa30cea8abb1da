/*
 * Factory that builds a new ResourceAuthConfig on each get() call, from the Android Context its
 * provider returns at that moment.
 */
package io.velsavio.capture.repository.metadata;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetadataRepositoryFactory implements Factory {

    private final Provider<Context> contextProvider;

    public MetadataRepositoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new ResourceAuthConfig(this.contextProvider.get());
    }
}
