/*
 * Dagger factory that creates a new NotificationServiceDelegate on every get(), wired with the
 * current NotificationBus and EntryRepository.
 */
package io.velsavio.capture.framework.fcm;

import dagger.internal.Factory;

import io.velsavio.capture.business.model.NotificationBus;
import io.velsavio.capture.repository.entries.EntryRepository;

import javax.inject.Provider;

public final class FcmServiceFactory implements Factory<NotificationServiceDelegate> {
  private final Provider<NotificationBus> serviceProvider;
  private final Provider<EntryRepository> repositoryProvider;

  public FcmServiceFactory(Provider<NotificationBus> serviceProvider,
                           Provider<EntryRepository> repositoryProvider) {
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotificationServiceDelegate get() {
    // Both providers are read on each call, NotificationBus first, so whether instances are shared
    // depends on the providers.
    return new NotificationServiceDelegate(serviceProvider.get(), repositoryProvider.get());
  }
}
