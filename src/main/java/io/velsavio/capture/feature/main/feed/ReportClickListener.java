/*
 * Forwards a click to the dialog listener's onReport with the dialog's item, then dismisses the
 * dialog.
 */
package io.velsavio.capture.feature.main.feed;

import android.view.View;

final class ReportClickListener implements View.OnClickListener {
    private final FeedItemOptionDialog dialog;

    @Override
    public final void onClick(final View v) {
        dialog.listener.onReport(dialog.item);
        dialog.dismiss();
    }

    ReportClickListener(final FeedItemOptionDialog dialog) {
        this.dialog = dialog;
    }
}
