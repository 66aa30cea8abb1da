package io.velsavio.capture.feature.main.feed;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.velsavio.ubs.R;

import io.velsavio.capture.business.model.FeedItem;
import io.velsavio.capture.framework.BaseBottomSheetDialog;

/**
 * Bottom sheet of per-item actions. Each action calls the listener with this dialog's item, then
 * dismisses the dialog.
 */
public class FeedItemOptionDialog extends BaseBottomSheetDialog {

    final FeedItem item;
    final Listener listener;
    @BindView(R.id.velsavio_item_action_report) View actionReportItem;
    @BindView(R.id.velsavio_item_action_cancel) View actionCancel;

    public FeedItemOptionDialog(final Context context,
                                final FeedItem item,
                                final Listener listener) {
        super(context);
        this.item = item;
        this.listener = listener;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_feed_item_options;
    }

    @Override
    protected final void onShown() {
        // Cancel reports the item as not interesting, so it is more than a plain dismissal.
        actionCancel.setOnClickListener(new CancelClickListener(this));
        actionReportItem.setOnClickListener(new ReportClickListener(this));
    }

    public interface Listener {
        void onReport(FeedItem item);

        void onNotInterested(FeedItem item);
    }
}
