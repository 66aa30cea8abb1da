package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.service.sync.SyncAnalyticsJobService;

/**
 * Subcomponent to setup DI with {@link SyncAnalyticsJobService}.
 */
public abstract class SyncAnalyticsJobServiceSubcomponent {
    /**
     * Injector for SyncAnalyticsJobService, with its matching abstract Builder type.
     */
    public interface Injector extends b<SyncAnalyticsJobService> {
        abstract class Builder extends b.a_2<SyncAnalyticsJobService> {}
    }
}
