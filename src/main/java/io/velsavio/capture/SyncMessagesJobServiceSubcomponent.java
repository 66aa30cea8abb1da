/*
 * Pairs SyncMessagesJobService with a dagger-android Injector that fills its members, and an
 * abstract Builder that creates the injector from a service instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.service.sync.SyncMessagesJobService;

/**
 * Subcomponent to setup DI with {@link SyncMessagesJobService}.
 */
public abstract class SyncMessagesJobServiceSubcomponent {
    public interface Injector extends AndroidInjector<SyncMessagesJobService> {
        abstract class Builder extends AndroidInjector.Builder<SyncMessagesJobService> {}
    }
}
