package io.velsavio.capture.feature.splash;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.splash.presenter.SplashScreenFragment;

/**
 * <p>
 * Module for bindings of {@link SplashScreenFragment}(s).
 * </p>
 */
public abstract class PrimarySplashModule {

    /**
     * <p>
     * Subcomponent for {@link AndroidInjector} injectable {@link SplashScreenFragment}(s).
     * </p>
     */
    public interface PrimarySplashSubcomponent extends AndroidInjector<SplashScreenFragment> {

        /**
         * <p>
         * Builder for {@link PrimarySplashSubcomponent}. Extending from {@link AndroidInjector.Builder} provides the most common
         * use case.
         * </p>
         */
        abstract class PrimarySplashBuilder extends AndroidInjector.Builder<SplashScreenFragment> {
        }
    }

}
