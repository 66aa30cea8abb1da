package io.velsavio.capture.feature.messagedetail;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * This class is a facade of a presenter, | <-- view --> | <-- presenter --> |
 */
public interface MessageDetailPresenter extends FeatureView<MessageDetailComponent> {
}
