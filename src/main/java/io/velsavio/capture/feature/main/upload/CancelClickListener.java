/*
 * Click handler that closes the option dialog it was built with, without calling that dialog's
 * option listener.
 */
package io.velsavio.capture.feature.main.upload;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private final UserUploadItemOptionDialog dialog;

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }

    CancelClickListener(final UserUploadItemOptionDialog dialog) {
        this.dialog = dialog;
    }
}
