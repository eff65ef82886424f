/*
 * Shows one child that slides down from above its top edge and tracks how much of it is revealed
 * as a fraction of the child's height. Drags from a GestureDetector go straight to scrollBy, and
 * ExpandScroller steps arrive through onScrollUpdate and scrollTo, which also end there. scrollBy
 * clamps the child's bottom edge between 0 and the child's height, moves the child and notifies
 * listeners. When a gesture ends or the scroller stops, snapToNearestEdge animates a partly
 * revealed child to fully open or closed, depending on the band it sits in. The child must be
 * added before measure and layout, which use it unchecked.
 */
package ru.pelraro.ui.advancedfiltersview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ui.scroll.ExpandScroller;

public class ExpandableViewGroup extends ViewGroup implements ExpandScroller.ScrollTarget {

    /**
     * Receives the revealed fraction, capped at 1, each time layout runs or scrollBy moves the
     * child.
     */
    public interface ExpansionListener {
        void onExpansionChanged(float expansionFactor);
    }

    private final List<ExpansionListener> expansionListeners;

    private final GestureDetector gestureDetector;
    private final ExpandScroller scroller;
    /**
     * Revealed fraction of the child's height, kept between 0 and 1 by scrollBy; childTop scales
     * it to pixels.
     */
    private double expansion = 0;
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Estimates where a fling would stop using distance = v²/(2a) with a = -friction, then
         * gives it the sign of velocityY. With v = 100 and friction 2: 10000 / -4 = -2500, flipped
         * to +2500 because v > 0, so the target is childTop + 2500.
         */
        private int computeFlingTarget(float velocityY) {
            float velocitySq = velocityY * velocityY;
            float acceleration = -scroller.getFlingFriction();
            float distanceX = velocitySq / (2 * acceleration);
            distanceX = velocityY > 0.0f ? -distanceX : distanceX;
            return childTop() + Math.round(distanceX);
        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            boolean goingDown = velocityY > 0;
            int y = childTop();
            int targetY = computeFlingTarget(velocityY);
            int maxY = justifyBorder();
            int minY = 0;
            if (isNearBottom(targetY, justifyBorder()) && goingDown) {
                scroller.startScroll(0, y, 0, maxY-y);
            } else if (isNearTop(targetY, justifyBorder()) && !goingDown) {
                scroller.startScroll(0, y, 0, minY-y);
            } else {
                scroller.fling(0, y, 0, Math.round(velocityY), 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            int scrollX = Math.round(distanceX);
            int scrollY = Math.round(distanceY);

            scrollBy(scrollX, -scrollY);

            return true;
        }
    }

    private boolean isAttached() {
        return isAttachedToWindow();
    }

    /**
     * The single child, set by addView; measure, layout and scrolling dereference it without a
     * null check.
     */
    private View child;

    private int childHeight() {
        return child.getHeight();
    }

    private int childTop() {
        return (int)Math.round(expansion * childHeight());
    }

    /**
     * Snap range: the child's height, capped at this view's height when the child is taller.
     */
    private int justifyBorder() {
        if (childHeight() > getHeight()) {
            return getHeight();
        }
        return childHeight();
    }

    /**
     * With a border of 500, y in 201..499 animates to 500 and y in 1..199 animates to 0; y at 0,
     * exactly 200, or at or past the border starts no animation.
     */
    private void snapToNearestEdge() {
    final int y = childTop();
        int min = 0, max;

        max = justifyBorder();

        if (isNearBottom(y, max)) {
            scroller.startScroll(0, y, 0, max-y);
        } else if (isNearTop(y, max)) {
            scroller.startScroll(0, y, 0, min-y);
        }
    }



    private boolean isNearTop(int y, int justifyBorder) {
        return 0 < y && y < 0.4 * justifyBorder;
    }

    private boolean isNearBottom(int y, int justifyBorder) {
        return 0.4 * justifyBorder < y && y < justifyBorder;
    }

    /**
     * The factor is childTop over the snap border, capped at 1: childTop 300 with border 500 gives
     * 0.6, while a fully open 600-pixel child in a 500-pixel view gives 1.2, reported as 1.
     */
    private void notifyExpansionListeners() {
        for (ExpansionListener listener : expansionListeners) {
            float factor = (float)childTop() / justifyBorder();
            factor = Math.min(1.0f, factor);
            listener.onExpansionChanged(factor);
        }
    }

    @Override
    public void onScrollUpdate(int x, int y) {
        if (isAttached()) {
            scrollTo(x, y);
            if (scroller.isFinished()) {
                snapToNearestEdge();
            }
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        if (getChildCount() > 1) {
            throw new IllegalStateException("only one child is valid for ExpandableViewGroup");
        }
        this.child = child;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (ev.getY() > childTop()) {
                return false;
            }
        }
        return gestureDetector.onTouchEvent(ev);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child's bottom edge sits at childTop, so with expansion 0 the whole child lies above
        // the visible area.
        child.layout(0, childTop() - child.getMeasuredHeight(), r - l, childTop());
        notifyExpansionListeners();
        if (scroller.isFinished()) {
            snapToNearestEdge();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        // Height is kept at least 1. The child gets at most the group's width and an unspecified
        // height, so it takes its natural height, which may exceed this view.
        int h = Math.max(1, getMeasuredHeight());
        setMeasuredDimension(w, h);
        int childW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);
        int childH = MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED);
        child.measure(childW, childH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down is accepted only above the child's bottom edge and is not passed to the gesture
        // detector here; an up or cancel that the detector does not consume snaps the child to an
        // edge.
        final boolean isDown = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        if (isDown) {
            return event.getY() < expansion * childHeight();
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        if (!handled) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                snapToNearestEdge();
            }
        }
        return handled;
    }

    @Override
    public void scrollBy(int x, int y) {
        int newTop = childTop() + y;
        if (newTop < 0) {
            newTop = 0;
        } else if (newTop > childHeight()) {
            newTop = childHeight();
        }
        expansion = (double)newTop / childHeight();
        newTop -= child.getMeasuredHeight();
        if (child.getTop() != newTop) {
            child.offsetTopAndBottom(newTop - child.getTop());
            notifyExpansionListeners();
            invalidate();
        }
    }


    @Override
    public void scrollTo(int x, int y) {
        int offset = y - childTop();
        scrollBy(0, offset);
    }

    public ExpandableViewGroup(Context context) {
        this(context, null);
    }

    public ExpandableViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; the scroller receives this view as its scroll target.
     */
    public ExpandableViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        expansionListeners = new ArrayList<ExpansionListener>();
        gestureDetector = new GestureDetector(context,new GestureListener());
        scroller = new ExpandScroller(context, this);
    }
}
