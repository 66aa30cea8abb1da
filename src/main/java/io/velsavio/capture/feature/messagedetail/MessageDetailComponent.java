package io.velsavio.capture.feature.messagedetail;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * Typed on MessageDetailPresenter, which extends FeatureView without a type argument.
 */
public interface MessageDetailComponent extends FeaturePresenter<MessageDetailPresenter> {
}
