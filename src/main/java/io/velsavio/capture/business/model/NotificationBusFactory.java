/*
 * Dagger factory that hands each new NotificationBus the AppNotifier its provider supplies.
 */
package io.velsavio.capture.business.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationBusFactory implements Factory<NotificationBus> {
    /**
     * It is asked on every get, so whether buses share a notifier depends on how that provider is
     * scoped.
     */
    private final Provider<AppNotifier> notifierProvider;

    public NotificationBusFactory(Provider<AppNotifier> notifierProvider) {
        this.notifierProvider = notifierProvider;
    }

    @Override
    public NotificationBus get() {
        // Each call creates a new NotificationBus bound to the AppNotifier the provider supplies.
        return new NotificationBus(notifierProvider.get());
    }
}
