/*
 * App bar behavior that can be switched off by either of two flags, disabled and
 * disabledForScrolling. While either flag is set, touch drags, flings and nested scrolls are
 * refused. Only disabledForScrolling is exposed through a getter, which lets other behaviors skip
 * following the bar. When a nested scroll stops with the bar partly collapsed, onStopNestedScroll
 * sends it a synthetic fling so that it settles.
 */
package ru.pelraro.cloud.ui.views.materialui.coordinatorayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public class MyAppBarLayoutBehavior extends AppBarLayout.Behavior {


    /**
     * Readable through isDisabledForScrolling. FloatingMenuScrollOutBehaviour checks this flag
     * before it moves its group.
     */
    private boolean disabledForScrolling = false;
    /**
     * Blocks the same callbacks as disabledForScrolling but has no getter, so other behaviors
     * cannot see it.
     */
    private boolean  disabled = false;

    public MyAppBarLayoutBehavior() {
    }

    public MyAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisabled(boolean disable){
        disabled = disable;
        cLogT(getClass().getName(), () -> "disable " + disable);
    }

    public void setDisabledForScrolling(boolean disabledForScrolling) {
        this.disabledForScrolling = disabledForScrolling;
        cLogT(getClass().getName(), () -> " disableForScrolling " + disabledForScrolling);
    }

    public boolean isDisabledForScrolling() {
        return disabledForScrolling;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        cLogT(getClass().getName(), () -> "layoutDependsOn");
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        cLogT(getClass().getName(), () -> "onDependentViewRemoved");
        super.onDependentViewRemoved(parent, child, dependency);
    }


    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull MotionEvent ev) {
        // Returning false keeps the bar from intercepting touches, so it cannot be dragged
        // directly.
        if (disabledForScrolling | disabled) {
            return false;
        }
        else {
            boolean result = super.onInterceptTouchEvent(coordinatorLayout, abl, ev);
            return result;
        }
    }


    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target, float velocityX, float velocityY, boolean consumed) {

        cLogT(getClass().getName(), () -> "onNestedFling");

        if (disabledForScrolling | disabled) {
            return false;
        }
        else {
            boolean result = super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);

            return result;
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        cLogT(getClass().getName(), () -> "onNestedPreScroll");

        // Only positive dy is swallowed; negative dy still reaches the superclass while either
        // flag is set.
        if (dy>0 && (disabledForScrolling | disabled)) {
            // Upward scrolling is blocked while disabled
        }
        else {
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
        }
    }

    /**
     * Records whether the superclass accepted the current nested scroll; onNestedScroll forwards
     * only when it did.
     */
    boolean scrollAllowed = false;

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        cLogT(getClass().getName(), () -> "onNestedScroll ");
        if (!disabledForScrolling && !disabled) {
            if (scrollAllowed) {
                super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        cLogT(getClass().getName(), () -> "onStartNestedScroll ");

        scrollAllowed = !(disabledForScrolling | disabled) &&
                super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);

        // Claims the scroll whenever neither flag is set, even if the superclass declined, so the
        // later callbacks still arrive here. onNestedPreScroll is not gated by scrollAllowed.
        return !disabledForScrolling && !disabled;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target){
        cLogT(getClass().getName(), () -> "onStopNestedScroll ");

        if (!(disabledForScrolling | disabled)) {
            super.onStopNestedScroll(coordinatorLayout, abl, target);
            // The bar counts as partly collapsed when this absolute offset lies strictly between 0
            // and the bar's height.
            int offset = Math.abs(getTopAndBottomOffset());
            if (offset>0 && offset<abl.getHeight()) {
                // Settles the bar through this class's own onNestedFling. A bar less than half
                // hidden gets velocity -5 × height with consumed false; otherwise it gets +height
                // with consumed true. For example, with a 200 px bar an offset of 60 sends -1000
                // and an offset of 150 sends 200.
                if (offset < abl.getHeight() / 2) {
                    onNestedFling(coordinatorLayout, abl, null, 0f, -abl.getHeight() * 5, false);
                } else {
                    onNestedFling(coordinatorLayout, abl, null, 0f, abl.getHeight(), true);
                }
            }
        }
    }
}
