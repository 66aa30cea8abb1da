/*
 * Contract, typed on UserUploadView through FeatureView, for actions on a single upload item and
 * for reloading the list.
 */
package io.velsavio.capture.feature.main.upload;

import io.velsavio.capture.business.model.UserUploadItem;
import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface UserUploadItemOptionView extends FeatureView<UserUploadView> {

    void showShareOptions(final UserUploadItem item);

    void shareItem(final UserUploadItem item);

    void openItem(final UserUploadItem item);

    void refreshItems();

    void updateFeedVisibility(final UserUploadItem item);
}
