package io.velsavio.capture.feature.main.inbox;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Acts as the view counterpart of InboxView.
 */
public interface InboxPresenter extends FeatureView<InboxView> {
}
