/*
 * Supplies a vertical list layout whose smooth scrolls stop one row before the requested position
 * and snap that row to the top edge. This keeps the previous item visible above the target, and
 * position 0 scrolls to itself.
 */
package ru.pelraro.cloud.music.v2.ui;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class PlayerLinearLayoutManager extends LinearLayoutManager {

    public PlayerLinearLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Example: a request for row 5 targets row 4 snapped to the top, leaving row 5 second; row
        // 0 stays 0.
        int scrollPosition = position == 0? 0: position - 1;
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(scrollPosition);
        startSmoothScroll(smoothScroller);
    }

    private final class PositionSmoothScroller extends LinearSmoothScroller {

        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The smooth scroller takes its scroll direction from the enclosing layout manager.
            return PlayerLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
