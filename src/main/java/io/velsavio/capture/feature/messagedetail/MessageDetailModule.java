/*
 * Holds the Dagger Android subcomponent and builder types that inject a MessageDetailFragment.
 */
package io.velsavio.capture.feature.messagedetail;

import dagger.android.AndroidInjector;

public abstract class MessageDetailModule {

    public interface MessageDetailSubcomponent extends AndroidInjector<MessageDetailFragment> {

        abstract class Builder extends AndroidInjector.Builder<MessageDetailFragment> {
        }
    }
}
