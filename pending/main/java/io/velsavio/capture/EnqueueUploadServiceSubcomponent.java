package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.service.uploadmanager.service.EnqueueUploadService;

/**
 * Subcomponent to setup DI with {@link EnqueueUploadService}.
 */
public abstract class EnqueueUploadServiceSubcomponent {
    /**
     * Injector for EnqueueUploadService, with its matching abstract Builder type.
     */
    public interface Injector extends b<EnqueueUploadService> {
        abstract class Builder extends b.a_2<EnqueueUploadService> {}
    }
}
