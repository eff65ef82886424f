/*
 * Positions a scrolling content view inside a CoordinatorLayout between an AppBarLayout and a
 * collapsed player view. It registers both as dependencies, finds a FastScroller and a
 * swipe-refresh widget inside the content on each measure pass, and after dependency changes and
 * nested scroll events it recomputes the fast scroller's offset from on-screen positions. When the
 * content overlaps the player, scrolling past its end grows the content's bottom margin, and
 * scrolling back toward the top shrinks that margin first. While setOffsetLocked(true) is in
 * effect, setTopAndBottomOffset only stores the offset in pendingOffset; consumeVerticalScroll and
 * the fling callbacks later move toward it or apply it. Swipe-to-refresh is enabled only once the
 * offset reaches the app bar's height.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.animation.ValueAnimator;
import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.support.v4.widget.mySwipeRefreshLayout;
import android.support.v4.widget.mySwipeRefreshLayoutNested;
import android.support.v4.widget.mySwipeToRefreshLayoutNew;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.DisplayUtils;
import ru.pelraro.cloud.ui.widget.FastScroller;

public class MyScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * Found on each onMeasureChild as the first match among three swipe-refresh classes, tried in
     * a fixed order; setTopAndBottomOffset toggles its enabled state.
     */
    private View swipeRefreshLayout;
    private FastScroller fastScroller;
    /**
     * Both views are captured in layoutDependsOn and read by the scroll and offset code below.
     */
    private AppBarLayout appBarLayout;
    private View playerCollapsedView;

    /**
     * When true, setTopAndBottomOffset records offsets instead of applying them.
     */
    private boolean offsetLocked = false;
    /**
     * -1 means no pending offset; every branch below treats -1 that way.
     */
    private int pendingOffset = -1;

    /**
     * Second element of DisplayUtils.getScreenSize, used as the bottom edge for the fast scroller
     * when the player is not visible.
     */
    final private int screenHeight;

    public MyScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = DisplayUtils.getScreenSize(context)[1];

    }

    /**
     * Unlocking discards any pending offset, while locking keeps one that is already stored.
     */
    public final void setOffsetLocked(boolean locked) {
        offsetLocked = locked;
        if (!offsetLocked) {
            pendingOffset = -1;
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The player is matched by id before the AppBarLayout type check.
        if (dependency.getId() == R.id.player_collapsed) {
            playerCollapsedView = dependency;
            return true;
        } else if (dependency instanceof AppBarLayout) {
            appBarLayout = (AppBarLayout) dependency;
            return true;
        }
        return false;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View view, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // These lookups repeat on every measure, so the references follow changes in the
        // hierarchy. Matching is by exact class, so subclasses of these widgets are not found.
        fastScroller = findChildByClass(view, FastScroller.class);
        swipeRefreshLayout = findChildByClass(view, mySwipeToRefreshLayoutNew.class);
        if (swipeRefreshLayout == null) {
            swipeRefreshLayout = findChildByClass(view, mySwipeRefreshLayoutNested.class);
        }
        if (swipeRefreshLayout == null) {
            swipeRefreshLayout = findChildByClass(view, mySwipeRefreshLayout.class);
        }
        return super.onMeasureChild(parent, view, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    // Depth-first search for the first descendant whose class is exactly the given one.
    private <T> T findChildByClass(View view, Class<T> clazz) {
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Each child is tested before its own subtree, then the next sibling is tried,
                // giving a depth-first pre-order search.
                if (child.getClass().equals(clazz)) {
                    return (T) child;
                }
                T cc = findChildByClass(child, clazz);
                if (cc != null) {
                    return cc;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, final View child, View dependency) {
        // For the player, super is skipped, so no app bar positioning happens. If the player is
        // hidden, the bottom margin animates to 0 over 300 ms, with a layout request on each
        // frame.
        if (dependency.getId() == R.id.player_collapsed) {
            if (dependency.getVisibility() != View.VISIBLE) {
                final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                ValueAnimator va = ValueAnimator.ofInt(lp.bottomMargin, 0);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        lp.bottomMargin = (int) animation.getAnimatedValue();
                        child.requestLayout();
                    }
                });
                va.setDuration(300);
                va.start();
            }
            updateScrollerOffset();
            return true;
        }
        // For the app bar, super repositions the child; the scroller offset is then recomputed
        // from the new position.
        boolean r = super.onDependentViewChanged(parent, child, dependency);
        updateScrollerOffset();
        return r;
    }

    /**
     * Gap from the scroller's bottom to the player's top, or to screenHeight if the player is
     * hidden. Example: scroller top 200, height 1000, player top 1400 gives 200. Math.abs makes an
     * overlap of 50 yield 50 as well.
     */
    private void updateScrollerOffset() {
        if (fastScroller != null) {
            int[] scrollerLoc = new int[2];
            fastScroller.getLocationOnScreen(scrollerLoc);

            int[] pos = new int[2];
            playerCollapsedView.getLocationOnScreen(pos);
            int offset;
            if (playerCollapsedView.getVisibility() == View.VISIBLE) {
                offset = pos[1] - scrollerLoc[1] - fastScroller.getHeight();
            } else {
                offset = screenHeight - scrollerLoc[1] - fastScroller.getHeight();
            }

            fastScroller.setOffset(Math.abs(offset));
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Positive unconsumed dy means the target could not scroll further. The pending offset
        // absorbs it first, and what remains grows the bottom margin by no more than the overlap
        // with the player. Example: childBottom 1500, player top 1400, 30 left gives margin +
        // min(100, 30) = 30.
        if (dyUnconsumed > 0) {
            dyUnconsumed -= consumeVerticalScroll(dyUnconsumed);
            if (playerCollapsedView.getVisibility() == View.VISIBLE && dyUnconsumed > 0) {
                int[] cPos = new int[2];
                child.getLocationOnScreen(cPos);
                int childTop = cPos[1];
                int childBottom = childTop + child.getHeight();

                int[] pos = new int[2];
                playerCollapsedView.getLocationOnScreen(pos);

                if (pos[1] != -1 && childBottom > pos[1] - 1) {
                    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                    int bottomMargin = lp.bottomMargin;
                    lp.bottomMargin = Math.min(childBottom - pos[1], dyUnconsumed) + bottomMargin;
                    child.setLayoutParams(lp);
                }
            }
        }
        updateScrollerOffset();
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        // A fling with positive velocityY jumps straight to the pending offset and clears it.
        if (pendingOffset != -1) {
            if (velocityY > 0) {
                setTopAndBottomOffset(pendingOffset);
                pendingOffset = -1;
            }
        }
        updateScrollerOffset();
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        // Same jump as in onNestedFling, but here the scroller offset is not recomputed.
        if (pendingOffset != -1) {
            if (velocityY > 0) {
                setTopAndBottomOffset(pendingOffset);
                pendingOffset = -1;
            }
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // With an offset pending, any vertical nested scroll (axis value 2) is accepted so
        // consumeVerticalScroll can reach it.
        if (pendingOffset != -1) {
            if (nestedScrollAxes == 2) {
                return true;
            }
        }

        int[] cPos = new int[2];
        child.getLocationOnScreen(cPos);
        int childBottom = cPos[1] + child.getHeight();

        int[] pos = new int[2];
        playerCollapsedView.getLocationOnScreen(pos);
        // Also accept when the content's bottom reaches the player's top, so the margin logic in
        // onNestedScroll and onNestedPreScroll gets events.
        if (pos[1] != -1 && childBottom > pos[1] - 1) {
            return true;
        } else {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        updateScrollerOffset();
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // On scrolling toward the top, any bottom margin is removed before the offset moves.
        // Example: margin 40, dy -100 gives delta 40, margin 0, consumed -40, and the other -60
        // stays with the target.
        if (dy < 0) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            if (lp.bottomMargin > 0) {
                int delta = Math.min(lp.bottomMargin, -dy);
                lp.bottomMargin -= delta;
                child.setLayoutParams(lp);
                consumed[1] = -delta;
            } else {
                consumed[1] = consumeVerticalScroll(dy);
            }
        } else {
            consumed[1] = consumeVerticalScroll(dy);
        }
        updateScrollerOffset();
    }

    // Moves the current offset towards the pending one and returns the consumed scroll distance.
    private int consumeVerticalScroll(int dy) {
        int consumed = 0;
        if (pendingOffset != -1) {
            if (dy < 0) {
                int currentOffset = getTopAndBottomOffset();
                if (currentOffset < pendingOffset) {
                    int delta = Math.min(-dy, pendingOffset - currentOffset);
                    currentOffset += delta;
                    // super is called so the change bypasses the locking in this class's
                    // setTopAndBottomOffset.
                    super.setTopAndBottomOffset(currentOffset);
                    consumed = -delta - 0;
                } else if (getTopAndBottomOffset() >= pendingOffset) {
                    pendingOffset = -1;
                }
            } else if (dy > 0) {
                int currentOffset = getTopAndBottomOffset();
                if (currentOffset > 0) {
                    int delta = Math.min(dy, currentOffset);
                    currentOffset -= delta;
                    super.setTopAndBottomOffset(currentOffset);
                    consumed = delta;
                } else {
                    pendingOffset = -1;
                }
            }
        } else if (dy < 0) {
            offsetLocked = false;
            pendingOffset = -1;
        }
        return consumed;
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        // When locked, the new offset is not applied, so the current offset decides the refresh
        // state. Otherwise the requested one does. Refresh is enabled only at or beyond the app
        // bar's height.
        int currentOffset = super.getTopAndBottomOffset();
        if (swipeRefreshLayout != null) {
            boolean enable = true;
            if (offsetLocked) {
                if (currentOffset < appBarLayout.getHeight()) enable = false;
            } else {
                if (offset < appBarLayout.getHeight()) enable = false;
            }
            swipeRefreshLayout.setEnabled(enable);
        }
        // While locked, the offset is only remembered and applied later.
        if (offsetLocked) {
            pendingOffset = offset;
            return false;
        }
        return super.setTopAndBottomOffset(offset);
    }
}
