/*
 * Pairs EnqueueUploadService with a dagger-android Injector that fills its members, and an
 * abstract Builder that creates the injector from a service instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.service.uploadmanager.service.EnqueueUploadService;

/**
 * Subcomponent to setup DI with {@link EnqueueUploadService}.
 */
public abstract class EnqueueUploadServiceSubcomponent {
    public interface Injector extends AndroidInjector<EnqueueUploadService> {
        abstract class Builder extends AndroidInjector.Builder<EnqueueUploadService> {}
    }
}
