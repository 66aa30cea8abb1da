/*
 * RecyclerView decoration that draws one divider drawable beneath each visible child, spanning the
 * list's width inside its horizontal padding.
 */
package io.velsavio.capture.framework.android.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velsavio.ubs.R;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private final Drawable divider;

	public DividerItemDecoration(Context context) {
		divider = ContextCompat.getDrawable(context, R.drawable.divider_simple_listitem);
	}

	@Override
	public final void onDraw(Canvas c, RecyclerView parent) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The divider starts just below the child's bottom margin. Example: a child ending at
			// 200px with a 4px bottom margin and a 2px-high divider gets bounds with top 204 and
			// bottom 206.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
