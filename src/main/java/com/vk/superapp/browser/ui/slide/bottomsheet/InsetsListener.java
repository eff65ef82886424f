/*
 * Reacts to window inset changes for a SlideBottomSheetBehavior by reading and writing its fields
 * directly. It saves the bottom inset and then picks a peek height from the auto, gesture-inset or
 * plain settings. From that peek height it derives the collapsed offset.
 */
package com.vk.superapp.browser.ui.slide.bottomsheet;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

final class InsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    final SlideBottomSheetBehavior behavior;

    InsetsListener(SlideBottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    // Stores the bottom inset, recomputes the collapsed offset and lays out a collapsed sheet again.
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        SlideBottomSheetBehavior.setGestureInsetBottom(behavior, insets.i().d);
        // Without an attached view there is nothing to lay out, so only the inset is stored.
        if (behavior.viewRef != null) {
            int peekHeight;
            if (SlideBottomSheetBehavior.isPeekHeightAuto(behavior)) {
                // The multiplication happens before the integer division. With a parent of 2000 by
                // 1000, 1000*9/16 = 562 and 2000-562 = 1438. With a minimum of 200 and a maximum
                // of 1200, the result is 1200, because the maximum is applied last.
                peekHeight = Math.min(Math.max(SlideBottomSheetBehavior.getPeekHeightMin(behavior),
                        behavior.parentHeight - behavior.parentWidth * 9 / 16),
                        SlideBottomSheetBehavior.getMaxPeekHeight(behavior));
            } else if (!SlideBottomSheetBehavior.isGestureInsetBottomIgnored(behavior)) {
                int gestureInsetBottom = SlideBottomSheetBehavior.getGestureInsetBottom(behavior);
                // The peek grows to cover the gesture area. A peek of 100 with an inset of 150
                // gives 150, and an inset of 0 keeps 100.
                if (gestureInsetBottom > 0) {
                    peekHeight = Math.max(SlideBottomSheetBehavior.getPeekHeight(behavior), gestureInsetBottom);
                } else {
                    peekHeight = SlideBottomSheetBehavior.getPeekHeight(behavior);
                }
            } else {
                peekHeight = SlideBottomSheetBehavior.getPeekHeight(behavior);
            }
            if (SlideBottomSheetBehavior.isFitToContents(behavior)) {
                // The offset is never above fitToContentsOffset. With a parent height of 2000 and
                // a peek of 300 the offset is 1700, but a fitToContentsOffset of 1800 yields 1800.
                behavior.collapsedOffset = Math.max(behavior.parentHeight - peekHeight, behavior.fitToContentsOffset);
            } else {
                behavior.collapsedOffset = behavior.parentHeight - peekHeight;
            }
            // Only state 4 triggers a relayout; other states keep their current position.
            if (behavior.state == 4) {
                View child = (View) behavior.viewRef.get();
                if (child != null) {
                    child.requestLayout();
                }
            }
        }
        // The insets are passed on unchanged.
        return insets;
    }
}
