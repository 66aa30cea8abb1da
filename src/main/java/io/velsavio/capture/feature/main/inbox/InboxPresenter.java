package io.velsavio.capture.feature.main.inbox;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Acts as the view counterpart of InboxView and extends FeatureView with no type argument.
 */
public interface InboxPresenter extends FeatureView {
}
