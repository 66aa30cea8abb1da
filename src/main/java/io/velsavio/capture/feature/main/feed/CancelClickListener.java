/*
 * Forwards a click to the dialog listener's onNotInterested with the dialog's item, then dismisses
 * the dialog.
 */
package io.velsavio.capture.feature.main.feed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    /**
     * Supplies both the listener and the item.
     */
    private final FeedItemOptionDialog dialog;


    @Override
    public final void onClick(final View v) {
        dialog.listener.onNotInterested(dialog.item);
        dialog.dismiss();
    }

    CancelClickListener(final FeedItemOptionDialog dialog) {
        this.dialog = dialog;
    }
}
