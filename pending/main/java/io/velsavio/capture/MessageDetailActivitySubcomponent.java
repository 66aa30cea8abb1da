package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.messagedetail.MessageDetailActivity;

/**
 * Subcomponent to set up injection for MessageDetailActivity through its Injector.
 */
public abstract class MessageDetailActivitySubcomponent {
    public interface Injector extends b<MessageDetailActivity> {
        abstract class Builder extends b.a_2<MessageDetailActivity> {}
    }
}
