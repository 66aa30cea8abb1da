/*
 * Contract typed on UserUploadItemOptionView through FeaturePresenter, which is in turn typed back
 * on this one. Its methods render the upload list or its empty state, open per-item dialogs, end a
 * refresh and open an item's place.
 */
package io.velsavio.capture.feature.main.upload;

import io.velsavio.capture.business.model.Place;
import io.velsavio.capture.business.model.UserUploadItem;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

public interface UserUploadView extends FeaturePresenter<UserUploadItemOptionView> {

    void showUploadItems(final List<UserUploadItem> items);
    void showOptionDialog(final UserUploadItem item);
    void showEmptyState();
    void showShareDialog(final UserUploadItem item);
    void stopRefreshing();
    void onUserUploadListOpenUploadItem(final Place place);
}
