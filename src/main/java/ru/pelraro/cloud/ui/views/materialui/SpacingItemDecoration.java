/*
 * Insets PatternLayoutManager cells by half the spacing on each side, except cells whose size
 * equals fullSpanType, which get no inset.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.PatternLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	private int fullSpanType;
	private int spacingStart;
	private int spacingEnd;

	public SpacingItemDecoration(int fullSpanType, int spacing) {
		this.fullSpanType = fullSpanType;
		// Splits odd spacing without loss: 5 gives 2 on the top and left and 3 on the bottom and
		// right.
		this.spacingStart = spacing / 2;
		this.spacingEnd = spacing - spacingStart;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Assumes every child uses PatternLayoutManager's layout params; other params fail this
		// cast.
		PatternLayoutManager.LayoutParams lp = (PatternLayoutManager.LayoutParams) view.getLayoutParams();
		parent.getChildViewHolder(view);
		if (lp.getCellSize() == fullSpanType) {
			outRect.bottom = 0;
			outRect.top = 0;
			outRect.right = 0;
			outRect.left = 0;
		} else {
			outRect.top = outRect.left = spacingStart;
			outRect.bottom = outRect.right = spacingEnd;
		}
	}
}
