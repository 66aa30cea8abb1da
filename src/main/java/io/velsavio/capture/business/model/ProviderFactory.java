package io.velsavio.capture.business.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderFactory implements Factory<NotificationBus> {
    private final Provider<Tracker> trackerProvider;

    public ProviderFactory(Provider<Tracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public NotificationBus get() {
        // Each call creates a new NotificationBus bound to the Tracker the provider supplies.
        return new NotificationBus(trackerProvider.get());
    }
}
