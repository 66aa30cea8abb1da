package io.velsavio.capture.feature.main.inbox;

import io.velsavio.capture.feature.main.inbox.model.ThreadItemModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

/**
 * Presenter-side contract despite its name, paired with InboxPresenter as its view.
 */
public interface InboxView extends FeaturePresenter<InboxPresenter> {

    void showItems(List<ThreadItemModel> it);

    void onAttached();

}
