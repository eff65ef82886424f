/*
 * Behavior for the scrolling content placed under the app bar. It records the toolbar, the bottom
 * bar and the app bar as they are registered as dependencies. It keeps a fast scroller
 * counter-translated against the app bar's offset. It can lock the content's top offset: while
 * locked, setTopAndBottomOffset stores the requested offset in savedOffset instead of applying it.
 * consumeScroll and the fling callbacks then move toward that stored offset, or release it.
 * Swipe-to-refresh is enabled only while the content sits at least a full bar height down.
 */
package ru.pelraro.cloud.ui.views.materialui.coordinatorayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.FastScroller;

import static java.lang.Math.min;
import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public class MyScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    private FastScroller fastScroller;

    private NavigationAlignBehaviour alignBehaviour;

    private View headerView;
    private View swipeRefresh;
    private View bottomView;
    private AppBarLayout appBarLayout;
    /**
     * While true, offset requests are stored rather than applied; it is cleared by
     * setOffsetLocked(false) or by a downward pull once nothing is pending.
     */
    private boolean offsetLocked = false;

    public MyScrollingViewBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        alignBehaviour = new NavigationAlignBehaviour(context, attributeSet);
}

/**
 * Depth-first search for the first descendant whose class equals c exactly; subclasses do not
 * match, and the parent itself is not tested.
 */
private <T> T findChild(View parent, Class<T> c){
    if (parent instanceof ViewGroup){
        ViewGroup viewGroup = (ViewGroup) parent;
        for (int i=0; i<viewGroup.getChildCount(); i++){
            View child = viewGroup.getChildAt(i);
            Class<?> cl  = child.getClass();
            if (cl.equals(c)){
                return (T) child;
            }
            else {
                T result = findChild(child, c);
                if (result != null)
                    return result;
            }
        }
    }
    return null;
}

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {

        boolean result = false;

        // Besides answering the question, this stores each matched dependency in a field that the
        // other callbacks read later.
        switch (dependency.getId()){
            case R.id.cloud_file_list_tool_bar: {
                headerView = dependency;
                result = true;
                break;
            }
            case R.id.stop_auto_upload: {
                bottomView = dependency;
                result = true;
                break;
            }
            default: {

                if (dependency instanceof AppBarLayout) {
                    appBarLayout = (AppBarLayout) dependency;
                    result = true;
                }
                else {
                    // Any view the alignment behavior depends on counts as a dependency of this
                    // behavior as well.
                    result = result || alignBehaviour.layoutDependsOn(parent, child, dependency);
                }

                break;
            }
        }

return result;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        boolean result = false;
        int id = dependency.getId();

        // The auto-upload bar is handled here without calling the superclass, and the result is
        // always true.
        if (id == R.id.stop_auto_upload) {
            int visibility = dependency.getVisibility();
            if (visibility != View.VISIBLE) {

                int height = 0;
                int currentBottomMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
                ValueAnimator va = ValueAnimator.ofInt(currentBottomMargin, height);
                int mDuration = 300; //in millis
                va.setDuration(mDuration);
                va.start();
            }

            result = true;
        } else {
            result = super.onDependentViewChanged(parent, child, dependency);
        }


        CoordinatorLayout.Behavior behaior = ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();

        // Counter-translates the fast scroller by the app bar's offset. For example, an offset of
        // -120 gives a translationY of 120, so the scroller stays fixed on screen while the
        // content moves.
        if (fastScroller !=null && behaior instanceof AppBarLayout.Behavior){
            AppBarLayout.Behavior cabBehaior = (AppBarLayout.Behavior) behaior;
            float verticalOffset = cabBehaior.getTopAndBottomOffset();
            fastScroller.setTranslationY(-verticalOffset);
        }

        // Called for every dependency; its return value does not affect the result.
        alignBehaviour.onDependentViewChanged(parent,child,dependency);

        return result;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {

        // Both views are searched again on every measure pass. Each is null when no descendant has
        // exactly that class.
        fastScroller = findChild(child, FastScroller.class);
        swipeRefresh = findChild(child, SwipeRefreshLayout.class);
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {

        int prevOffset = super.getTopAndBottomOffset();

        if (swipeRefresh != null) {

            int barHeight =  appBarLayout.getHeight();
            // Needs appBarLayout, which layoutDependsOn sets. While locked, the offset already
            // applied decides; otherwise the requested one does. For example, with a 168 px bar,
            // an offset of 168 enables refresh and an offset of 100 disables it.
            boolean enabled = offsetLocked ? (prevOffset >= barHeight ): (offset >= barHeight);
            swipeRefresh.setEnabled(enabled);
        }

        if (offsetLocked) {
            // Keeps the request pending, and returning false reports that nothing moved.
            savedOffset = offset;
            return false;
        } else {
            return super.setTopAndBottomOffset(offset);
        }
    }

    /**
     * Pending offset held back while locked; -1 means nothing is pending.
     */
    private int savedOffset = -1;

    // Moves the view toward the saved offset and returns the consumed part of dy
    private int consumeScroll(int dy){
        // Calls to super.setTopAndBottomOffset below skip the lock check in the override above, so
        // the content moves even while locked.
        if (savedOffset != -1) {
            if (dy < 0) {
                int currentOffset = getTopAndBottomOffset();
                if (currentOffset < savedOffset) {
                    // A downward pull (negative dy) moves the content toward savedOffset, taking
                    // at most the pull. For example, current 40, saved 168 and dy -50 give offset
                    // 90 and return -50.
                    int dy2 = min(-dy, savedOffset - currentOffset);
                    super.setTopAndBottomOffset(currentOffset + dy2);
                    return -dy2;
                } else if (getTopAndBottomOffset() >= savedOffset) {
                    savedOffset = -1;
                    return 0;
                }
            } else if (dy > 0) {
                int currentOffset = getTopAndBottomOffset();
                if (currentOffset > 0) {
                    // An upward push moves the content toward 0. For example, current 30 and dy 50
                    // give offset 0 and return 30, leaving 20 for the list.
                    int dy2 = min(dy, currentOffset);
                    super.setTopAndBottomOffset(currentOffset - dy2);
                    return dy2;
                }
                else {
                    savedOffset =-1;
                    return 0;
                }
            }
        }
        else {
            // With nothing pending, a downward pull releases the lock.
            if (dy<0){
                offsetLocked = false;
            }
            savedOffset = -1;
        }
        return 0;
    }

    public void setOffsetLocked(boolean locked){
        offsetLocked = locked;
        if (!locked){
            savedOffset = -1;
        }
    }

    /** Scrolling moves the header while enabled; disabled, header offset changes are held back. */
    public void setScrollEnabled(boolean enabled) {
        setOffsetLocked(!enabled);
    }


    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        // While an offset is pending, every vertical scroll is taken so that consumeScroll can
        // work through it.
        if (savedOffset!=-1 && nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            return true;
        }
        int[] location = new int[]{0,0};


        child.getLocationOnScreen(location);

        int y0 = location[1];
        int y1 = y0 + child.getHeight();



        // Relies on bottomView having been captured in layoutDependsOn.
        bottomView.getLocationOnScreen(location);
        int y2 = location[1];

        // Takes the scroll when the content's bottom edge reaches the bottom view's top. For
        // example, a top of 200 plus a height of 1500 gives 1700, which is greater than 1650 - 1
        // and returns true.
        if (y2 != -1 && y1 > y2 - 1) {
            return true;
        } else {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {

        // A downward fling applies the pending offset at once, even while locked.
        if (savedOffset != -1 && velocityY > 0) {
            super.setTopAndBottomOffset(savedOffset);
            savedOffset = -1;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        // Applies the pending offset before the fling, as onNestedFling does, so the later fling
        // finds nothing pending.
        if (savedOffset != -1 && velocityY > 0) {
            super.setTopAndBottomOffset(savedOffset);
            savedOffset = -1;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        if (dy<0) {
            int currentBottomMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
        }

        cLogT(getClass().getName(), () -> "onNestedPreScroll just scroll");
        // The superclass pre-scroll is not called; consumeScroll alone decides how much vertical
        // scroll this view takes.
        consumed[1] = consumeScroll(dy);
        cLogT(getClass().getName(), () -> "onNestedPreScroll consumed[1] = " + consumed[1]);
    }
}
