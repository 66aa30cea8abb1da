/*
 * RecyclerView decoration giving the first item top space, the last item its own bottom space, and
 * every item except the last a shared bottom space. All three sizes come from dimension resources,
 * converted to pixels once.
 */
package io.velsavio.capture.framework.android.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private final int firstItemTopSpacing;
	private final int itemBottomSpacing;
	private final int lastItemBottomSpacing;

	public SpacingItemDecoration(Context context, int topSpacing, int bottomSpacing, int lastItemBottomSpacing) {
		Resources resources = context.getResources();
		this.firstItemTopSpacing = resources.getDimensionPixelSize(topSpacing);
		this.itemBottomSpacing = resources.getDimensionPixelSize(bottomSpacing);
		this.lastItemBottomSpacing = resources.getDimensionPixelSize(lastItemBottomSpacing);
	}

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Example with 5 items: position 0 gets top space and the shared bottom space, positions 1
		// to 3 get the shared bottom space, and position 4 gets only the last-item bottom space. A
		// single item takes the first branch, so it gets the shared bottom space, not the
		// last-item one.
		if (position == 0)
			outRect.top = firstItemTopSpacing;
		else if (position == parent.getAdapter().getItemCount() - 1) {
			outRect.bottom = lastItemBottomSpacing;
			return;
		}
		outRect.bottom = itemBottomSpacing;
	}
}
