/*
 * Declares the dagger-android injector for MessageDetailActivity, with an abstract Builder that
 * creates one injector per activity instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.messagedetail.MessageDetailActivity;

public abstract class MessageDetailActivitySubcomponent {
    public interface Injector extends AndroidInjector<MessageDetailActivity> {
        abstract class Builder extends AndroidInjector.Builder<MessageDetailActivity> {}
    }
}
