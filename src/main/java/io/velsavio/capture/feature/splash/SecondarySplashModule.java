package io.velsavio.capture.feature.splash;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.splash.interactor.SplashInteractorFragment;

/**
 * <p>
 * Module for bindings of {@link SplashInteractorFragment}(s).
 * </p>
 */
public abstract class SecondarySplashModule {

    /**
     * <p>
     * Subcomponent for {@link AndroidInjector} injectable {@link SplashInteractorFragment}(s).
     * </p>
     */
    public interface SecondarySplashSubcomponent extends AndroidInjector<SplashInteractorFragment> {

        /**
         * <p>
         * Builder for {@link SecondarySplashSubcomponent}. Extending from {@link AndroidInjector.Builder} provides the most common
         * use case.
         * </p>
         */
        abstract class SecondarySplashBuilder extends AndroidInjector.Builder<SplashInteractorFragment> {
        }
    }

}
