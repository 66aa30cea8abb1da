/*
 * Factory that builds a DeviceLocationRepository from a provided Android Context.
 */
package io.velsavio.capture.repository.location;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationRepositoryFactory implements Factory {

    private final Provider<Context> contextProvider;

    public LocationRepositoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // A new repository is created per call, using whatever Context the provider returns at
        // that time.
        return new DeviceLocationRepository(this.contextProvider.get());
    }
}
