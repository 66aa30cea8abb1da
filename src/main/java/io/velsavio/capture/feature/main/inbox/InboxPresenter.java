package io.velsavio.capture.feature.main.inbox;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Presenter contract of the inbox, paired with InboxView.
 */
public interface InboxPresenter extends FeatureView<InboxView> {
}
