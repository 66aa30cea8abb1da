/*
 * Pairs UploadManagerService with a dagger-android Injector that fills its members, and an
 * abstract Builder that creates the injector from a service instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.service.uploadmanager.service.UploadManagerService;

/**
 * Subcomponent to setup DI with {@link UploadManagerService}.
 */
public abstract class UploadManagerServiceSubcomponent {
    public interface Injector extends AndroidInjector<UploadManagerService> {
        abstract class Builder extends AndroidInjector.Builder<UploadManagerService> {}
    }
}
