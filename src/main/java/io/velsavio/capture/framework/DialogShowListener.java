/*
 * Show listener set by BaseBottomSheetDialog that forwards the show event to that dialog's
 * onShown.
 */
package io.velsavio.capture.framework;

import android.content.DialogInterface;
import android.view.View;

final class DialogShowListener implements DialogInterface.OnShowListener {
	private final BaseBottomSheetDialog dialog;
	private final View view;

	DialogShowListener(BaseBottomSheetDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
		dialog.onShown();
	}
}
