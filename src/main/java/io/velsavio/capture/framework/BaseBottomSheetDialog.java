/*
 * Bottom sheet dialog whose content is the subclass layout, bound with ButterKnife, with onShown
 * called when the dialog appears.
 */
package io.velsavio.capture.framework;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseBottomSheetDialog extends BottomSheetDialog {
	public BaseBottomSheetDialog(Context context) {
		super(context);

		// getLayoutId is called from this constructor, before any subclass fields are initialised.
		View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
		setContentView(view);
		ButterKnife.bind(this, view);

		setOnShowListener(new DialogShowListener(this, view));
	}

	public abstract int getLayoutId();
	public abstract void onShown();
}
