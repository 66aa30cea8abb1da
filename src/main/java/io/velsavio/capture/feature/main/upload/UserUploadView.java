package io.velsavio.capture.feature.main.upload;

import io.velsavio.capture.business.model.Place;
import io.velsavio.capture.business.model.UserUploadItem;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

/**
 * List-side operations, typed on UserUploadItemOptionView in the reverse direction.
 */
public interface UserUploadView extends FeaturePresenter<UserUploadItemOptionView> {

    void showItems(final List<UserUploadItem> items);
    void removeItem(final UserUploadItem item);
    void clearItems();
    void updateItem(final UserUploadItem item);
    void showLoading();
    void showPlace(final Place place);
}
