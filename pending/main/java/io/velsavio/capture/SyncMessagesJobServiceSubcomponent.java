package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.service.sync.SyncMessagesJobService;

/**
 * Subcomponent to setup DI with {@link SyncMessagesJobService}.
 */
public abstract class SyncMessagesJobServiceSubcomponent {
    /**
     * Injector for SyncMessagesJobService, with its matching abstract Builder type.
     */
    public interface Injector extends b<SyncMessagesJobService> {
        abstract class Builder extends b.a_2<SyncMessagesJobService> {}
    }
}
