package io.velsavio.capture.feature.shotdetail;

import dagger.android.AndroidInjector;

/**
 * <p>Module for bindings of {@link ShotDetailFragment}(s).</p>
 */
public abstract class ShotDetailModule {

    /**
     * <p>Subcomponent for {@link AndroidInjector} injectable {@link ShotDetailFragment}(s).</p>
     */
    public interface ShotDetailSubcomponent extends AndroidInjector<ShotDetailFragment> {

        /**
         * <p>Builder for {@link ShotDetailSubcomponent}. Extending from {@link AndroidInjector.Builder} provides the most common
         * use case.<p/>
         */
        abstract class ShotDetailBuilder extends AndroidInjector.Builder<ShotDetailFragment> {
        }
    }
}
