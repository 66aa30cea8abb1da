/*
 * Holds the Android injector types for InboxFragment: a subcomponent interface and an abstract
 * builder base.
 */
package io.velsavio.capture.feature.main;

import dagger.android.AndroidInjector;
import io.velsavio.capture.feature.main.inbox.InboxFragment;

public abstract class InboxFragmentModule {

    public interface InboxSubcomponentBuilder extends AndroidInjector<InboxFragment> {

        abstract class InboxSubcomponentBaseBuilder extends AndroidInjector.Builder<InboxFragment> {
        }
    }
}
