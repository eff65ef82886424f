/*
 * Bottom sheet behavior that keeps the lockable parent's layout and then, when peekPercent holds a
 * positive fraction, sets the peek height to that share of the parent's height.
 */
package ru.pelraro.cloud.ui.album.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Bottom sheet behavior whose peek height is set as a fraction of the parent's height.
 */
public class PercentBottomSheetBehavior<V extends View> extends LockableBottomSheetBehavior<V> {

    private float peekPercent = -1f;

    public PercentBottomSheetBehavior() {
        super();
    }

    public PercentBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, child, layoutDirection);
        // The initial -1 and any other non-positive value leave the peek height as the parent
        // class set it; 0.3 on a 1000 px parent gives 300 px, and the cast drops any fraction.
        if (peekPercent > 0) {
            int peekInPx = (int) (parent.getHeight() * peekPercent);
            setPeekHeight(peekInPx);
        }
        return result;
    }
}
