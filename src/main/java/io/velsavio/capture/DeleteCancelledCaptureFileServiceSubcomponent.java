/*
 * Pairs DeleteCancelledCaptureFileService with a dagger-android Injector whose inject call fills
 * the service's members, and with an abstract Builder that creates that injector from a service
 * instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.support.camera.service.DeleteCancelledCaptureFileService;

/**
 * Subcomponent to setup DI with {@link DeleteCancelledCaptureFileService}.
 */
public abstract class DeleteCancelledCaptureFileServiceSubcomponent {
    public interface Injector extends AndroidInjector<DeleteCancelledCaptureFileService> {
        abstract class Builder extends AndroidInjector.Builder<DeleteCancelledCaptureFileService> {}
    }
}
