package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.framework.fcm.VelsaVioInstanceIdService;

/**
 * Subcomponent to setup DI with {@link VelsaVioInstanceIdService}.
 */
public abstract class VelsaVioInstanceIdServiceSubcomponent {
    /**
     * Injector for VelsaVioInstanceIdService, with its matching abstract Builder type.
     */
    public interface Injector extends AndroidInjector<VelsaVioInstanceIdService> {
        abstract class Builder extends AndroidInjector.Builder<VelsaVioInstanceIdService> {}
    }
}
