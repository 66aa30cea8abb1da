/*
 * Click handler that passes the dialog's item to the listener's onShare and then closes the
 * dialog.
 */
package io.velsavio.capture.feature.main.upload;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {

    private final UserUploadItemOptionDialog dialog;

    @Override
    public final void onClick(final View v) {
        dialog.listener.onShare(dialog.item);
        // Dismissal comes after onShare returns, so an exception there leaves the dialog open.
        dialog.dismiss();
    }

    ShareClickListener(final UserUploadItemOptionDialog dialog) {
        this.dialog = dialog;
    }
}
