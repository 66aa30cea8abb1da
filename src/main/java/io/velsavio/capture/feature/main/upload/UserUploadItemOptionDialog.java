/*
 * Bottom-sheet menu for one upload item, offering share, toggle-shareable and cancel actions. The
 * constructor only stores the item and the listener. onShown sets the checkbox from the item's
 * feed visibility and attaches one click handler to each action view. Each handler holds this
 * dialog and reads its package-private listener and item fields. Share and toggle forward the item
 * to the listener and then dismiss; cancel only dismisses.
 */
package io.velsavio.capture.feature.main.upload;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.velsavio.ubs.R;

import io.velsavio.capture.business.model.UserUploadItem;
import io.velsavio.capture.framework.BaseBottomSheetDialog;

public class UserUploadItemOptionDialog extends BaseBottomSheetDialog {

    /**
     * Package-private so the click handlers in this package can reach the listener and item
     * without accessors.
     */
    final OptionListener listener;
    final UserUploadItem item;

    @BindView(R.id.velsavio_item_action_share)            View actionShareItem;
    @BindView(R.id.velsavio_item_action_toggle_shareable) View actionToggleItemShareable;
    @BindView(R.id.velsavio_item_action_toggle_shareable_checkbox) CheckBox actionToggleItemShareableCheckbox;
    @BindView(R.id.velsavio_item_action_cancel)           View actionCancel;

    public UserUploadItemOptionDialog(final Context context, final UserUploadItem item, final OptionListener listener) {
        super(context);
        this.item = item;
        this.listener = listener;
    }

    @Override
    public final void onShown() {
        actionToggleItemShareableCheckbox.setChecked(item.getVisibleInFeed());

        actionCancel.setOnClickListener(new CancelClickListener(this));
        actionShareItem.setOnClickListener(new ShareClickListener(this));
        actionToggleItemShareable.setOnClickListener(new ToggleShareableClickListener(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_user_upload_item_options;
    }

    public interface OptionListener {
        void onShare(UserUploadItem item);
        void onToggleShareable(UserUploadItem item);
    }
}
