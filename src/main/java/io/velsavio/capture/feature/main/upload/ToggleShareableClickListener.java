/*
 * Click handler that passes the dialog's item to the listener's onToggleShareable and then closes
 * the dialog.
 */
package io.velsavio.capture.feature.main.upload;

import android.view.View;

final class ToggleShareableClickListener implements View.OnClickListener {

    private final UserUploadItemOptionDialog dialog;

    @Override
    public final void onClick(final View v) {
        dialog.listener.onToggleShareable(dialog.item);
        // Dismissal follows the callback, so an exception thrown by the listener leaves the dialog
        // open.
        dialog.dismiss();
    }

    ToggleShareableClickListener(final UserUploadItemOptionDialog dialog) {
        this.dialog = dialog;
    }
}
