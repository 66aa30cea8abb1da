package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.framework.fcm.VelsaVioFirebaseMessagingService;

/**
 * Subcomponent to setup DI with {@link VelsaVioFirebaseMessagingService}.
 */
public abstract class VelsaVioFirebaseMessagingServiceSubcomponent {
    /**
     * Injector for VelsaVioFirebaseMessagingService, with its matching abstract Builder type.
     */
    public interface Injector extends b<VelsaVioFirebaseMessagingService> {
        abstract class Builder extends b.a_2<VelsaVioFirebaseMessagingService> {}
    }
}
