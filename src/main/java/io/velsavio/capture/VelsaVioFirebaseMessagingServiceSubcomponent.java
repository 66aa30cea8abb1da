package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.framework.fcm.VelsaVioFirebaseMessagingService;

/**
 * Subcomponent to setup DI with {@link VelsaVioFirebaseMessagingService}.
 */
public abstract class VelsaVioFirebaseMessagingServiceSubcomponent {
    /**
     * Injector for VelsaVioFirebaseMessagingService, with its matching abstract Builder type.
     */
    public interface Injector extends AndroidInjector<VelsaVioFirebaseMessagingService> {
        abstract class Builder extends AndroidInjector.Builder<VelsaVioFirebaseMessagingService> {}
    }
}
