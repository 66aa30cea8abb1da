/*
 * Holds the Android injector types for FeedFragment: a subcomponent interface and an abstract
 * builder base.
 */
package io.velsavio.capture.feature.main;

import dagger.android.AndroidInjector;
import io.velsavio.capture.feature.main.feed.FeedFragment;

public abstract class FeedFragmentModule {

    public interface FeedSubcomponentBuilder extends AndroidInjector<FeedFragment> {

        abstract class FeedSubcomponentBaseBuilder extends AndroidInjector.Builder<FeedFragment> {
        }
    }
}
