package io.velsavio.capture.feature.main.inbox;

import io.velsavio.capture.feature.main.inbox.model.ThreadItemModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

/**
 * View contract of the inbox, paired with InboxPresenter.
 */
public interface InboxView extends FeaturePresenter<InboxPresenter> {

    void showItems(List<ThreadItemModel> it);

    void showEmptyState();

}
