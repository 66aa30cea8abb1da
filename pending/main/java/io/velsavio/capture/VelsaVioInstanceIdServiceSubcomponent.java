package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.framework.fcm.VelsaVioInstanceIdService;

/**
 * Subcomponent to setup DI with {@link VelsaVioInstanceIdService}.
 */
public abstract class VelsaVioInstanceIdServiceSubcomponent {
    /**
     * Injector for VelsaVioInstanceIdService, with its matching abstract Builder type.
     */
    public interface Injector extends b<VelsaVioInstanceIdService> {
        abstract class Builder extends b.a_2<VelsaVioInstanceIdService> {}
    }
}
