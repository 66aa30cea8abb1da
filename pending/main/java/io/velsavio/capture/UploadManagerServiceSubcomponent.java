package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.service.uploadmanager.service.UploadManagerService;

/**
 * Subcomponent to setup DI with {@link UploadManagerService}.
 */
public abstract class UploadManagerServiceSubcomponent {
    /**
     * Injector for UploadManagerService, with its matching abstract Builder type.
     */
    public interface Injector extends b<UploadManagerService> {
        abstract class Builder extends b.a_2<UploadManagerService> {}
    }
}
