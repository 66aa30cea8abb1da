package io.velsavio.capture.feature.messagedetail;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Typed on MessageDetailPresenter, which is typed back on this interface.
 */
public interface MessageDetailComponent extends FeaturePresenter<MessageDetailPresenter> {
}
