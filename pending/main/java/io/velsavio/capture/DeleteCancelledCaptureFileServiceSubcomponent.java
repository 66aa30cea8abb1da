package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.support.camera.service.DeleteCancelledCaptureFileService;

/**
 * Subcomponent to setup DI with {@link DeleteCancelledCaptureFileService}.
 */
public abstract class DeleteCancelledCaptureFileServiceSubcomponent {
    /**
     * Injector for DeleteCancelledCaptureFileService, with its matching abstract Builder type.
     */
    public interface Injector extends b<DeleteCancelledCaptureFileService> {
        abstract class Builder extends b.a_2<DeleteCancelledCaptureFileService> {}
    }
}
