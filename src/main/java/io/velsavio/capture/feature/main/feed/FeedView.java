package io.velsavio.capture.feature.main.feed;

import io.velsavio.capture.business.model.FeedItem;
import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * Presenter contract of the feed, paired with FeedScreen. Each method handles one action on a single
 * item.
 */
public interface FeedView extends FeatureView<FeedScreen> {

    void showOptions(FeedItem item);

    void showReportConfirm(FeedItem item);

    void showShare(FeedItem item);

    void showDelete(FeedItem item);

    void showHidden(FeedItem item);

    void showPinned(FeedItem item);

    void showUnpinned(FeedItem item);

    void showMoved(FeedItem item);
}
