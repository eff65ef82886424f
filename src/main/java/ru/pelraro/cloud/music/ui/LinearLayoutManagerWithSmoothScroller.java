/*
 * A linear layout manager, vertical and not reversed by default, whose smooth scroll stops with
 * the item before the requested one at the top edge. Each smoothScrollToPosition call builds a new
 * PositionSmoothScroller and hands it to startSmoothScroll, and the scroller asks the outer
 * manager for its direction vectors.
 */
package ru.pelraro.cloud.music.ui;

import android.content.Context;
import android.graphics.PointF;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

        // The target moves back one item so the requested item ends up one row below the top. For
        // example, position 5 scrolls to 4, while 0 stays 0 because -1 is not a valid position.
        int bottomItem = position == 0 ? 0 : position - 1;
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(bottomItem);
        startSmoothScroll(smoothScroller);
    }

    private final class PositionSmoothScroller extends LinearSmoothScroller {

        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // The target item's top is aligned with the list's top edge rather than with whichever
            // edge is nearest.
            return SNAP_TO_START;
        }
    }
}
