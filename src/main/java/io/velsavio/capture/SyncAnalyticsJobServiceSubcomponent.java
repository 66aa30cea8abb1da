/*
 * Pairs SyncAnalyticsJobService with a dagger-android Injector that fills its members, and an
 * abstract Builder that creates the injector from a service instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.service.sync.SyncAnalyticsJobService;

/**
 * Subcomponent to setup DI with {@link SyncAnalyticsJobService}.
 */
public abstract class SyncAnalyticsJobServiceSubcomponent {
    public interface Injector extends AndroidInjector<SyncAnalyticsJobService> {
        abstract class Builder extends AndroidInjector.Builder<SyncAnalyticsJobService> {}
    }
}
