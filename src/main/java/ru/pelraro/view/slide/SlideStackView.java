/*
 * Shows adapter-supplied slides as a horizontal stack. Slides before the current one are parked
 * near the right edge, each position one offset step further left. The current slide and the
 * slides after it sit at adapter-given left positions, shifted by a per-slide offset kept in a
 * SlideInfo view tag. Touches flow through onInterceptTouchEvent and onTouchEvent into
 * SlideScroller, which turns finger moves and Handler-driven scroll steps into onScrollBy deltas
 * for GestureListener; each delta goes through applyDragDelta, which moves the current slide,
 * re-lays its neighbours, adds missing slides and invalidates what moved. When a gesture ends,
 * snapToNearest either returns the current slide to rest or pushes it into the stack, after which
 * onScrollEnd advances currentSlide.
 */
package ru.pelraro.view.slide;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

/**
 * Slide indexes used below are adapter positions minus firstVisiblePosition; getSlideView maps
 * them to children, and adapter positions must be converted before being passed to index-taking
 * helpers.
 */
public class SlideStackView extends ViewGroup {

    private SlideAdapter adapter;
    /**
     * Registered on every adapter passed to setAdapter; both callbacks are empty, so dataset
     * changes cause no relayout here.
     */
    private final DataSetObserver dataObserver = new EmptyDataObserver();
    private final SlideScroller scroller;
    /**
     * Horizontal distance in pixels a finger must move before onInterceptTouchEvent claims the
     * gesture as a drag.
     */
    private final int touchSlop;
    private final ViewConfiguration viewConfig;
    /**
     * Collects the old and new bounds, shadows included, of every slide moved by moveViewBy;
     * applyDragDelta invalidates and empties it after each delta, and onLayout empties it too.
     */
    private final Rect dirtyRect;
    /**
     * Drag resistance divisor: in applyAnimatedDelta six pixels of finger travel move the slide
     * one pixel; when not dragging, pixelScale - 1 is used as the scroller friction.
     */
    private final float pixelScale = 6.0f;
    /**
     * Divisor in stackCurve that makes slides deeper in the stack follow the current slide less.
     */
    private final float stackScale = 5.0f;
    /**
     * True only while onMeasure or onLayout instantiate slides, so addView then uses
     * addViewInLayout and marks the child to be measured in layoutSlide.
     */
    private boolean layingOut;
    /**
     * Adapter position of slide index 0; setAdapter resets it to -1 when replacing an adapter, and
     * instantiateSlides sets it back to 0.
     */
    private int firstVisiblePosition;
    /**
     * Adapter position of the slide that drags move; slides at lower positions are parked in the
     * stack.
     */
    private int currentSlide;
    /**
     * Distance from the right edge at which stack position 0 is parked; default 150 pixels from
     * readStyleAttributes.
     */
    private int firstSlideInvisibleOffset;
    /**
     * Extra distance added per stack position, so position p is parked firstSlideInvisibleOffset +
     * p * slideInvisibleOffset from the right edge.
     */
    private int slideInvisibleOffset;
    private Drawable shadowDrawable;
    private int rightOverScrollInFling;
    private int leftOverScrollInFling;
    /**
     * Maximum parallax shift of the last slide in updateSlidePositions, applied as a negative
     * offset.
     */
    private int lastSlideTilt;
    /**
     * Extra pixels a tap may land left of the stacked slides and still count as a hit in
     * isTouchOnSlide.
     */
    private int hitSlop;
    private boolean attached;
    private boolean verticalDragging;
    private boolean horizontalDragging;
    private boolean edgeShadowEnabled;
    private boolean lastSlideShadow;
    /**
     * Sum of raw deltas during a resisted drag, kept at pixelScale times scrollOffset so
     * fractional movement is not lost.
     */
    private int scrollAccumulator;
    private int scrollOffset;
    /**
     * Amount the current slide is actually moved by the running applyDragDelta call, after
     * resistance is applied.
     */
    private int scrollDelta;
    /**
     * Position of the last ACTION_DOWN seen by onInterceptTouchEvent; isTouchOnSlide tests this
     * point, including for taps.
     */
    private float downX;
    private float downY;
    private Drawable edgeDrawable;
    /**
     * Pointer id whose x position drives scrolling; kept in step with the scroller's own copy.
     */
    private int activePointerId;
    /**
     * Offset of stacked slides as a fraction of width: the slide right below the current one
     * follows fully, deeper ones by 3 / (5 * depth). For a fraction of -0.1, depth 1 gives -0.1,
     * depth 2 gives -0.03 and depth 3 gives -0.02.
     */
    private final SlideCurve stackCurve = new SlideCurve() {
        public float computeOffset(int currentSlide, int slidePosition, float basePosition) {
            if (currentSlide - 1 == slidePosition) {
                return basePosition;
            }

            return (3.0f * basePosition) / ((currentSlide - slidePosition) * stackScale);
        }
    };

    /**
     * Following slide moves by a quarter of the current slide's fraction, whatever the positions.
     */
    private final SlideCurve fadeCurve = new SlideCurve() {
        public float computeOffset(int currentSlide, int slidePosition, float basePosition) {
            return (1.0f * basePosition) / 4.0f;
        }
    };

    public SlideStackView(Context context) {
        this(context, null);
    }

    public SlideStackView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.style.Theme_Black);
    }

    public SlideStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroup skips its own drawing by default; clearing the flag makes this view draw.
        setWillNotDraw(false);
        readStyleAttributes(context, attrs);
        viewConfig = ViewConfiguration.get(context);
        touchSlop = viewConfig.getScaledTouchSlop();
        // Makes the framework consult getChildDrawingOrder, which here keeps the natural child
        // order.
        setChildrenDrawingOrderEnabled(true);
        // One listener serves both as the ScrollCallback and as the GestureDetector listener
        // inside SlideScroller, so gesture and scroll callbacks share its lastSlideIndex.
        GestureListener gestureListener = new GestureListener();
        scroller = new SlideScroller(context, gestureListener, gestureListener);
        dirtyRect = new Rect();
    }

    /**
     * When the lifted pointer is the one driving the scroll, control passes to the other of the
     * first two pointers, and the scroller is re-seeded at that pointer's x so the next move is
     * measured from there instead of jumping.
     */
    private void handlePointerUp(MotionEvent event) {
        int index = MotionEventCompat.getActionIndex(event);
        if (MotionEventCompat.getPointerId(event, index) == activePointerId) {
            int newPointerIndex = index == 0 ? 1 : 0;
            float x = MotionEventCompat.getX(event, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
            scroller.setActivePointer(activePointerId);
            scroller.setLastPosition(x);
            // Stops any running animation and drops pending steps, so the new pointer starts from
            // a still slide.
            scroller.cancelScroll();
        }
    }

    /**
     * Central step for every scroll delta, from fingers, scroller messages or showPreviousSlide.
     * dispatchDelta decides how much of the delta applies, and only the current slide is moved by
     * it; the other slides are then placed relative to it, missing slides are added, and the union
     * of moved bounds is redrawn in a single invalidate.
     */
    private void applyDragDelta(int delta) {
        dispatchDelta(delta);
        View view = getSlideView(getSelectedViewIndex());
        moveViewBy(view, scrollDelta);
        updateSlidePositions();

        notifySlideChanged();

        updateVisibleSlides();

        if (!dirtyRect.isEmpty()) {
            invalidate(dirtyRect.left, dirtyRect.top, dirtyRect.right, dirtyRect.bottom);
            dirtyRect.setEmpty();
        }
    }

    /**
     * Paints a slide's background in its visible area and widens that area at the gaps. The right
     * side is stretched up to the previous slide's visible left, the deepest instantiated slide
     * extends to this view's left, and position 0 extends to this view's right, so no strip
     * between slides stays unpainted.
     */
    private void drawSlideClipped(final Canvas canvas, final View slideView) {
        int position = getSlidePosition(slideView);

        Rect slideRect = getVisibleSlideRect(slideView);

        if (position >= 1) {
            View previousSlide = getSlideView(position - 1);

            Rect previousSlideRect = getVisibleSlideRect(previousSlide);

            if (previousSlideRect.left > slideRect.right) {
                slideRect.right = previousSlideRect.left;
            }
        }

        if (position == getChildCount() + firstVisiblePosition - 1) {
            slideRect.left = getLeft();
        }

        if (position == 0) {
            slideRect.right = getRight();
        }

        if (!slideRect.isEmpty()) {
            drawSlideBackground(canvas, position, slideRect);
        }
    }

    /**
     * Instantiates every adapter position after the last child, or all positions when there are no
     * children, then recomputes which children are visible.
     */
    private void updateVisibleSlides() {
        int start = 0;
        if (getChildCount() > 0) {
            start = getLastVisiblePosition() + 1;
        }
        instantiateSlides(start);
        updateSlideVisibility();
    }

    /**
     * Children are stored in reverse: index 0 is the last child, so with the identity drawing
     * order it is drawn last, on top of all others.
     */
    private View getSlideView(int index) {
        return getChildAt(getChildCount() - 1 - index);
    }

    /**
     * Returns the view's rectangle minus the parts covered by the slides drawn over it (lower
     * indexes), giving the area where the slide can actually be seen.
     */
    private Rect getVisibleSlideRect(View view) {

        Rect slideRect = getViewRect(view);

        int position = getSlidePosition(view);

        clipRectToSlide(slideRect, position);

        return slideRect;
    }

    /**
     * Bounds including the left shadow strip, and for position 0 with edge shadows on also the
     * right edge strip. The right strip is only added when the left shadow strip is non-empty;
     * with no shadow drawable the plain view rectangle is returned.
     */
    private Rect getSlideBoundsWithShadow(View view) {
        Rect viewRect = getViewRect(view);

        Rect shadowRect = getLeftShadowRect(viewRect);

        if (shadowRect.isEmpty()) {
            return viewRect;
        }

        viewRect.union(shadowRect);

        if (getSlidePosition(view) == 0 && edgeShadowEnabled) {
            shadowRect = getRightShadowRect(viewRect);

            if (!shadowRect.isEmpty()) {
                viewRect.union(shadowRect);
            }
        }

        return viewRect;
    }

    /**
     * Left coordinate the adapter assigns to a position when its slide is at rest; 0 without an
     * adapter.
     */
    private int getSlideOffset(int position) {
        if (adapter == null) {
            return 0;
        }

        return adapter.getSlideLeft(position);
    }

    /**
     * Left coordinate at which a slide at this position is parked in the stack. With getRight()
     * 1080 and offsets 150 and 50, position 0 gives 930, position 2 gives 830, and any negative
     * position gives 1080.
     */
    private int getSlideRightEdge(int position) {
        return getRight() - getStackOffset(position);
    }

    private int getStackOffset(int position) {
        if (position < 0) {
            return 0;
        }

        return firstSlideInvisibleOffset + position * slideInvisibleOffset;
    }

    /**
     * Signed distance that moves the slide at this position from its current left to its stack
     * position. With current left 300 (offset 300, adapter left 0) and stack position 880, it
     * returns -580, and moveViewBy(-580) puts the left at 880.
     */
    private int getSlideShiftTo(int currentSlide) {
        int rightEdge = getSlideRightEdge(currentSlide);
        SlideInfo currentSlideInfo = getSlideInfoAt(currentSlide - firstVisiblePosition);
        int position = currentSlideInfo.offset + getSlideOffset(currentSlide);
        int target = position - rightEdge;

        return target;
    }

    /**
     * Strip one shadow-drawable width wide, just left of the given rectangle; empty when no shadow
     * drawable is set.
     */
    private Rect getLeftShadowRect(Rect slideRect) {
        if (shadowDrawable == null) {
            return new Rect();
        }

        return new Rect(slideRect.left - shadowDrawable.getIntrinsicWidth(), slideRect.top,
                slideRect.left, slideRect.bottom);
    }

    /**
     * Strip one edge-drawable width wide, just right of the given rectangle; empty when no edge
     * drawable is set.
     */
    private Rect getRightShadowRect(Rect slideRect) {
        if (edgeDrawable == null) {
            return new Rect();
        }

        return new Rect(slideRect.right, slideRect.top,
                slideRect.right + edgeDrawable.getIntrinsicWidth(), slideRect.bottom);
    }

    private SlideInfo getSlideInfoAt(int position) {
        return getSlideInfo(getSlideView(position));
    }

    /**
     * Creates and attaches a SlideInfo on first access, so every child always has one; its
     * position stays -1 until addView assigns it.
     */
    private SlideInfo getSlideInfo(View view) {
        SlideInfo info = (SlideInfo) view.getTag(SlideResourceIds.slideInfoTag);
        if (info == null) {
            info = new SlideInfo();
            view.setTag(SlideResourceIds.slideInfoTag, info);
        }

        return info;
    }

    /**
     * Reads sizes and drawables from the view's attributes; the numeric defaults are plain pixels,
     * not density-scaled.
     */
    private void readStyleAttributes(final Context context, final AttributeSet attrs) {
        TypedArray a = null;
        try {
            int[] attributeList =
                    SlideStyleable.SlideStackView;
            a = context.getTheme().obtainStyledAttributes(attrs, attributeList, 0, 0);
            firstSlideInvisibleOffset = a.getDimensionPixelSize(
                    SlideStyleable
                            .firstSlideInvisibleOffset, 150);
            slideInvisibleOffset = a
                    .getDimensionPixelSize(
                            SlideStyleable.slideInvisibleOffset, 50);
            shadowDrawable = a.getDrawable(SlideStyleable.shadowDrawable);

            rightOverScrollInFling = a.getDimensionPixelSize(
                    SlideStyleable.rightOverScrollInFling, 10);
            leftOverScrollInFling = a.getDimensionPixelSize(
                    SlideStyleable.leftOverScrollInFling, 10);
            lastSlideTilt =
                    a.getDimensionPixelSize(SlideStyleable.lastSlideTilt, 0);
            edgeShadowEnabled =
                    a.getBoolean(SlideStyleable.edgeShadowEnabled, true);
            // The second attribute overrides the first when both are given; otherwise the first
            // value, default true, stands.
            edgeShadowEnabled =
                    a.getBoolean(SlideStyleable.edgeShadowEnabledAlt, edgeShadowEnabled);
            edgeDrawable =
                    a.getDrawable(SlideStyleable.edgeDrawable);
            hitSlop = a.getDimensionPixelSize(SlideStyleable.hitSlop, 0);
        } finally {
            if (a != null) {
                // Recycled in finally so the array is released even if reading an attribute
                // throws.
                a.recycle();
            }
        }
    }

    /**
     * Tests whether the last down point lies within the bounding union of the stacked slides,
     * walking from the slide just below the current one down to index 0. For taps, a point up to
     * hitSlop pixels left of that union also counts. Returns false when currentSlide is 0 because
     * the loop starts at -1.
     */
    private boolean isTouchOnSlide(boolean fromTap) {
        int touchX = (int) downX;
        int touchY = (int) downY;

        Rect slideRect = new Rect();
        boolean onSlide = false;

        for (int i = getLastHiddenSlideIndex(); i >= 0 && !onSlide; --i) {
            View slideView = getSlideView(i);

            Rect viewRect = new Rect();
            slideView.getHitRect(viewRect);

            slideRect.union(viewRect);

            if (slideRect.contains(touchX, touchY) || (fromTap && slideRect.contains(touchX + hitSlop, touchY))) {
                onSlide = true;
            }
        }

        return onSlide;
    }

    /**
     * True while the current slide's right, plus its offset once more, is still left of the stack
     * position of the slide before it.
     */
    private boolean canScrollForward() {
        View currentSlideView = getSlideView(getSelectedViewIndex());
        SlideInfo currentSlideInfo = getSlideInfo(currentSlideView);
        int rightEdge = currentSlideView.getRight() + currentSlideInfo.offset;
        int leftEdge = getSlideRightEdge(currentSlide - 1);

        return rightEdge < leftEdge;
    }

    /**
     * Resistance and fling logic treat the current slide as movable when it is past its stack
     * position or can still move toward the stack.
     */
    private boolean isScrollable() {
        return isAtEnd() || canScrollForward();
    }

    /**
     * True when the current slide's left is past its own stack position, or when it is the last
     * instantiated slide and has any positive offset from its rest position.
     */
    private boolean isAtEnd() {
        SlideInfo currentSlideInfo = getSlideInfoAt(getSelectedViewIndex());
        if (currentSlide == firstVisiblePosition + getChildCount() - 1) {
            if (currentSlideInfo.offset > getSlideOffset(currentSlideInfo.position)) {
                return true;
            }
        }

        return currentSlideInfo.offset + getSlideOffset(currentSlide) > getSlideRightEdge
                (currentSlide);
    }

    private void notifySlideChanged() {
        onSlideSelected(currentSlide);
    }

    /**
     * Empty hooks, called on every delta and after each settled scroll.
     */
    private void onSlideSelected(int slideIndex) {
    }

    private void onSlideSettled() {
    }

    /**
     * Used when no resistance applies. While the slide counts as scrollable, the applied offset
     * grows by the full delta and the accumulator is rescaled to match; otherwise both reset, so
     * the next resisted drag starts from zero.
     */
    private void accumulateDelta(int delta) {
        scrollDelta = delta;
        if (isScrollable()) {
            scrollOffset += delta;
            scrollAccumulator = (int) (scrollOffset * pixelScale);
        } else {
            scrollOffset = 0;
            scrollAccumulator = 0;
        }
    }

    /**
     * Slows the slide while the finger is down: raw deltas add to the accumulator, and only whole
     * multiples of pixelScale become movement. From 0, a delta of 12 gives accumulator 12, offset
     * 2 and scrollDelta 2; a further delta of 5 gives accumulator 17, still offset 2, so
     * scrollDelta is 0. Without a drag, only the scroller friction is changed and the delta
     * applies unscaled.
     */
    private void applyAnimatedDelta(int delta) {
        if (!scroller.isDragging()) {
            scroller.setFriction(pixelScale - 1.0f);
        } else {
            scrollAccumulator += delta;
            int offset = (int) (scrollAccumulator / pixelScale);
            scrollDelta = offset - scrollOffset;

            scrollOffset += scrollDelta;
        }
    }

    private View getFirstVisibleView() {
        View firstView = null;

        if (getChildCount() > 0) {
            firstView = getSlideView(0);
        }

        return firstView;
    }

    /**
     * Index of the slide right below the current one, at the top of the stack; -1 when
     * currentSlide is 0, which makes callers' loops run zero times.
     */
    private int getLastHiddenSlideIndex() {
        int changedSlide = -1;

        if (currentSlide > 0) {
            changedSlide = currentSlide - firstVisiblePosition - 1;
        }

        return changedSlide;
    }

    private View getLastVisibleView() {
        if (getChildCount() > 0) {
            return getSlideView(getChildCount() - 1);
        }

        return null;
    }

    private int getRightOffset() {
        int selectedOffset = getSlideShiftTo(currentSlide);
        return selectedOffset;
    }

    private int getSelectedViewIndex() {
        return currentSlide - firstVisiblePosition;
    }

    /**
     * Shifts the view left by delta (a negative delta moves it right) and keeps info.offset in
     * step, so layout and later math see the same position; repainting is deferred through
     * dirtyRect.
     */
    private void moveViewBy(final View view, int delta) {
        SlideInfo info = getSlideInfo(view);

        Rect oldRect = getSlideBoundsWithShadow(view);
        info.offset -= delta;
        view.offsetLeftAndRight(-delta);
        oldRect.union(getSlideBoundsWithShadow(view));

        dirtyRect.union(oldRect);
    }

    /**
     * Places the view's left at an absolute coordinate and stores the offset relative to its
     * adapter left, then repaints old and new bounds at once.
     */
    private void moveViewTo(View view, int position) {
        SlideInfo info = getSlideInfo(view);

        Rect oldRect = getSlideBoundsWithShadow(view);

        info.offset = position - getSlideOffset(info.position);

        view.offsetLeftAndRight(position - view.getLeft());

        oldRect.union(getSlideBoundsWithShadow(view));

        invalidate(oldRect);
    }

    /**
     * Removes what from from only when what covers whole edges of from; the result must stay a
     * single rectangle. Returns false and leaves from unchanged when either rectangle is empty,
     * when from fully contains what (a hole), or when they do not overlap.
     */
    private static boolean subtractRect(Rect from, Rect what) {
        if (from.isEmpty() || what.isEmpty()) {
            return false;
        }

        if (what.contains(from)) {
            from.setEmpty();
            return true;
        }

        if (from.contains(what)) {
            return false;
        }

        boolean result = false;

        // Rect.intersect also shrinks what to the overlap, so the edge tests below compare against
        // the overlapping part only.
        if (!what.intersect(from)) {
            return false;
        }

        if (from.left == what.left) {
            from.left = what.right;
            result = true;
        }

        if (from.right == what.right) {
            from.right = what.left;
            result = true;
        }

        if (from.top == what.top) {
            from.top = what.bottom;
            result = true;
        }
        if (from.bottom == what.bottom) {
            from.bottom = what.top;
            result = true;
        }

        // When the overlap spans the full height, both top and bottom match and swap. For from
        // (0,0,100,100) and overlap (60,0,100,100), from becomes (0,100,60,0), and sort restores
        // it to (0,0,60,100).
        from.sort();

        return result;
    }

    /**
     * Subtracts, in turn, each slide drawn over this one (indexes below its own) from the given
     * rectangle; a negative position leaves it untouched.
     */
    private void clipRectToSlide(Rect slideRect, int slidePosition) {
        if (slidePosition < 0) {
            return;
        }

        for (int i = slidePosition - firstVisiblePosition - 1; i >= 0; --i) {
            View stackedView = getSlideView(i);
            Rect stackedViewRect = getViewRect(stackedView);

            clipRectWithRect(slideRect, stackedViewRect);
        }
    }

    /**
     * When the covering rectangle sits inside the slide rectangle, it is widened to the slide's
     * full height and to just past its right side, so everything from its left edge rightward is
     * cut. The caller's clip rectangle is modified as well.
     */
    private static boolean clipRectWithRect(Rect slideRect, Rect clipRect) {
        boolean result = subtractRect(slideRect, clipRect);

        if (!result && slideRect.contains(clipRect)) {
            clipRect.right = slideRect.right + 1;
            clipRect.top = slideRect.top;
            clipRect.bottom = slideRect.bottom;

            result = subtractRect(slideRect, clipRect);
        }

        return result;
    }

    /**
     * Instantiates the slides from the given position up to the end of the adapter.
     */
    private void instantiateSlides(int start) {
        // Nothing is created without an adapter or with an empty one; otherwise each position from
        // start to the end of the adapter goes through its startUpdate, instantiateItem and
        // finishUpdate cycle.
        if (adapter == null) {
            return;
        }

        if (adapter.getCount() == 0) {
            return;
        }

        int position = start;
        for (; position < adapter.getCount(); ++position) {
            // Restores the first visible position after setAdapter left it at -1, once slides are
            // about to exist.
            if (firstVisiblePosition == -1) {
                firstVisiblePosition = 0;
            }

            adapter.startUpdate(this);

            adapter.instantiateItem(this, position, true);

            adapter.finishUpdate(this);
        }

        if (position > start) {
            adapter.getCount();
        }
    }

    /**
     * Picks how a delta is applied. During a fling it always applies fully; a negative delta while
     * the slide is past its stack position, or a positive one while it can still move toward the
     * stack, goes through applyAnimatedDelta; anything else applies fully through accumulateDelta.
     */
    private void dispatchDelta(int delta) {
        scrollDelta = delta;

        if (scroller.isFlinging()) {
            accumulateDelta(delta);
            return;
        }

        if (scrollDelta < 0 && isAtEnd()) {
            applyAnimatedDelta(delta);
            return;
        }

        if (scrollDelta > 0 && canScrollForward()) {
            applyAnimatedDelta(delta);
            return;
        }

        accumulateDelta(delta);
    }

    /**
     * A touch on the stacked slides makes the slide right below the current one the current slide,
     * before the scroller sees the touch.
     */
    private void stepBackIfHit() {
        boolean fromTap = true;
        if (isTouchOnSlide(fromTap)) {
            currentSlide -= 1;
        }
    }

    /**
     * Scans slides from the top one down, growing a rectangle that starts as a zero-width line at
     * the right edge. A slide is visible if its left lies further left than that rectangle and it
     * overlaps this view; otherwise it stays visible only if its left shadow strip does. Slides
     * fully behind those above become INVISIBLE.
     */
    private void updateSlideVisibility() {
        Rect visibleSlideRect = new Rect();
        visibleSlideRect.left = getRight();
        visibleSlideRect.top = getTop();
        visibleSlideRect.right = getRight();
        visibleSlideRect.bottom = getTop() + getHeight();

        Rect stackRect = getViewRect(this);
        // Moved to y 0 so it is compared in the same coordinates as the children, which are laid
        // out from top 0.
        stackRect.offsetTo(stackRect.left, 0);

        for (int i = 0; i < getChildCount(); ++i) {
            View slideView = getSlideView(i);

            Rect slideRect = getViewRect(slideView);

            int visibility;
            if (slideRect.left < visibleSlideRect.left && Rect.intersects(stackRect, slideRect)) {
                visibleSlideRect.union(slideRect);
                visibility = VISIBLE;
            } else {
                Rect shadowRect = getLeftShadowRect(slideRect);
                if (shadowRect.left >= visibleSlideRect.left || !Rect.intersects(stackRect, shadowRect)) {
                    visibility = INVISIBLE;
                } else {
                    visibility = VISIBLE;
                }
            }

            slideView.setVisibility(visibility);
        }
    }

    private void drawShadows(Canvas canvas, View slideView) {
        if (shadowDrawable == null) {
            return;
        }

        int position = getSlidePosition(slideView);

        Rect rect = new Rect();
        slideView.getHitRect(rect);

        // The last adapter slide gets a left shadow only when lastSlideShadow is set; all others
        // always do.
        if (position != adapter.getCount() - 1 ||
                lastSlideShadow) {
            Rect leftShadowRect = getLeftShadowRect(rect);
            drawShadowDrawable(canvas, position, leftShadowRect, shadowDrawable);
        }

        if (position == 0 && edgeShadowEnabled && edgeDrawable != null) {
            Rect rightShadowRect = getRightShadowRect(rect);
            drawShadowDrawable(canvas, position, rightShadowRect, edgeDrawable);
        }
    }

    /**
     * Parks the slide at this adapter position in the stack, marking it unsettled so a later
     * onScrollEnd on it advances the current slide.
     */
    private void snapSlide(final int position) {
        View snappedView = getSlideView(position - firstVisiblePosition);

        SlideInfo info = getSlideInfo(snappedView);
        info.settled = false;

        int rightOffset = getSlideShiftTo(position);

        moveViewBy(snappedView, rightOffset);
    }

    /**
     * Rectangle of the view in its parent's coordinates, corrected by the view's own scroll.
     */
    protected final Rect getViewRect(View view) {
        Rect result = new Rect();
        result.left = view.getLeft() - view.getScrollX();
        result.top = view.getTop() - view.getScrollY();
        result.right = result.left + (view.getRight() - view.getLeft());
        result.bottom = result.top + (view.getBottom() - view.getTop());

        return result;
    }

    /**
     * Получить позицию слайда, на котором находится view.
     *
     * @param slide view для которого получаем порядковый номер слайда, на котором он находится.
     *
     * @return позиция слайда, ответственного за элемент, или -1.
     */
    public int getSlidePosition(View slide) {
        // Climbs from a nested view to the child of this view that holds it; reaching a parent
        // that is not a View throws ClassCastException, mapped to -1.
        try {
            /* Поднимаемся по родителям, пока не дойдём до прямого потомка этого view. */
            while (!((View) slide.getParent()).equals(this)) {
                slide = (View) slide.getParent();
            }
        } catch (ClassCastException ex) {
            return -1;
        }

        /* May as well just search for it. */
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getSlideView(i).equals(slide)) {
                return i + firstVisiblePosition;
            }
        }

        return -1;
    }

    /**
     * While the current slide can still move toward the stack, each stacked slide is placed at its
     * stack position plus a share of the current slide's offset given by stackCurve. With width
     * 1000 and current offset -100, the slide right below moves by -100 and the one below it by
     * -30. Otherwise every stacked slide returns to its exact stack position.
     */
    protected void layoutStackedSlides() {
        if (canScrollForward()) {
            SlideInfo currentSlideInfo = getSlideInfoAt(currentSlide);
            float offset = ((float) currentSlideInfo.offset) / getWidth();
            int currentSlideOffset = currentSlide - firstVisiblePosition - 1;
            for (int i = currentSlideOffset; i >= 0; --i) {
                View stackedView = getSlideView(i);
                SlideInfo info = getSlideInfo(stackedView);
                int position = currentSlide;
                int stackPosition = firstVisiblePosition + i;
                float xOffset = stackCurve.computeOffset(position, stackPosition, offset);
                int stackRawOffset = Math.round(xOffset * getWidth());
                int slideInvisibleOffset = getSlideRightEdge(info.position);
                int pos = slideInvisibleOffset + stackRawOffset;

                moveViewTo(stackedView, pos);
            }
        } else {
            for (int i = currentSlide - firstVisiblePosition - 1; i >= 0; --i) {
                View stackedView = getSlideView(i);
                SlideInfo info = getSlideInfo(stackedView);

                int pos = getSlideRightEdge(info.position);
                moveViewTo(stackedView, pos);
            }
        }
    }

    /**
     * Once the current slide is past its stack position, the next slide moves right by a quarter
     * of the overshoot. With left 1080, stack position 880 and width 1000, the delta is -200, the
     * fraction -0.2, the fade offset -50, so the next slide sits 50 pixels right of its adapter
     * left. Otherwise all following slides return to their adapter lefts.
     */
    protected void layoutFocusedSlide() {
        if (isAtEnd()) {
            final SlideInfo currentSlideInfo = getSlideInfo(getSlideView(getSelectedViewIndex()));
            int left = getSlideOffset(getSelectedViewIndex()) + currentSlideInfo.offset;
            int right = getSlideRightEdge(getSelectedViewIndex());
            int delta = right - left;
            float offset = (float) delta / getWidth();

            int offsetSlide = currentSlide - firstVisiblePosition + 1;
            if (offsetSlide < getChildCount()) {
                View previousSlide = getSlideView(offsetSlide);
                SlideInfo previousSlideInfo = getSlideInfo(previousSlide);
                int position = currentSlide;
                int previousPos = offsetSlide + firstVisiblePosition;
                float xOffset = fadeCurve.computeOffset(position, previousPos, offset);
                int fadeOffset = Math.round(xOffset * getWidth());
                int newPos = getSlideOffset(previousSlideInfo.position) - fadeOffset;

                moveViewTo(previousSlide, newPos);
            }
        } else {
            for (int i = currentSlide - firstVisiblePosition + 1; i < getChildCount(); ++i) {
                View focusedView = getSlideView(i);
                SlideInfo info = getSlideInfo(focusedView);

                int pos = getSlideOffset(info.position);
                moveViewTo(focusedView, pos);
            }
        }
    }

    /**
     * Replaces foreign layout params with SlideLayoutParams, assigns the slide's position and
     * background before attaching it, and parks slides that belong in the stack.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }

        SlideLayoutParams slideParams = (SlideLayoutParams) params;

        SlideInfo info = getSlideInfo(child);
        if (info.position == -1 && adapter != null) {
            // Derived from how many children exist. With 5 adapter items and no children, the
            // first view gets position 4 and the next gets 3.
            info.position = adapter.getCount() - getChildCount() - 1;
        }

        if (adapter != null) {
            info.backgroundDrawable = adapter.getBackgroundDrawable(info.position);
        }

        // Inside a layout pass requestLayout must be avoided, so the child is added in-layout and
        // measured later by layoutSlide instead.
        if (layingOut) {
            slideParams.needsMeasure = true;
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }

        if (adapter != null && info.position < currentSlide) {
            snapSlide(info.position);
        }
    }

    /**
     * The drawable keeps its full bounds while the canvas clip hides the parts covered by slides
     * drawn over this one. clipRectToSlide shrinks the passed rectangle itself.
     */
    protected void drawShadowDrawable(
            final Canvas canvas, int position, Rect shadowRect, Drawable drawable) {
        drawable.setBounds(shadowRect);

        clipRectToSlide(shadowRect, position);
        try {
            canvas.save();
            canvas.clipRect(shadowRect);

            drawable.draw(canvas);
        } finally {
            canvas.restore();
        }
    }

    protected void drawSlideBackground(final Canvas canvas, int position, Rect bounds) {
        SlideInfo info = getSlideInfoAt(position);
        Drawable background = info.backgroundDrawable;
        if (background != null) {
            try {
                canvas.save();
                canvas.clipRect(bounds);

                background.setBounds(bounds);
                background.draw(canvas);
            } finally {
                canvas.restore();
            }
        }
    }

    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof SlideLayoutParams && super.checkLayoutParams(params);
    }

    /**
     * Places a slide from its adapter left plus offset up to the stack position of the slide
     * before it plus the same offset, so the slide keeps its width as it moves; position 0 reaches
     * the right edge. Slides before the current one are parked first when the layout changed.
     */
    protected void layoutSlide(View slideView, int slideIndex, boolean changed) {
        if (slideView.getVisibility() == GONE) {
            return;
        }

        if (slideIndex < currentSlide && changed) {
            snapSlide(slideIndex);

            onSlideSelected(slideIndex);
        }

        SlideLayoutParams p = (SlideLayoutParams) slideView.getLayoutParams();
        SlideInfo info = getSlideInfo(slideView);
        int left = getSlideOffset(slideIndex) + info.offset;
        int right = getSlideRightEdge(slideIndex - 1) + info.offset;

        // Only children added during a layout pass carry this flag; they are measured exactly to
        // the width computed here.
        if (p.needsMeasure) {
            p.needsMeasure = false;
            int widthSpec = MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY);
            int heightSpec =
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
            slideView.measure(widthSpec, heightSpec);
        }

        slideView.layout(left, 0, right, getHeight());
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // With no slides, the whole touch stream is declined.
        if (getChildCount() == 0) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Paints the background and shadows before the child, then draws the child clipped to its
     * uncovered area so content under upper slides is not drawn twice.
     */
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Rect visibleSlideRect = getVisibleSlideRect(child);

        drawSlideClipped(canvas, child);
        drawShadows(canvas, child);

        try {
            canvas.save();
            canvas.clipRect(visibleSlideRect);

            return super.drawChild(canvas, child, drawingTime);
        } finally {
            canvas.restore();
        }
    }

    /**
     * Re-places stacked and following slides around the current one, then shifts the last slide by
     * up to lastSlideTilt pixels while the slide before it moves. Requires an adapter.
     */
    protected void updateSlidePositions() {
        layoutStackedSlides();

        layoutFocusedSlide();

        /* Draw the last slide with parallax. */
        int lastSlidePosition = adapter.getCount() - 1;
        int slideBeforeLastSlidePosition = lastSlidePosition - 1;

        if (!isAtEnd() &&
                getChildCount() > lastSlidePosition &&
                currentSlide < lastSlidePosition) {
            int maxSlideOffset = -lastSlideTilt;

            SlideInfo slideBeforeLastSlideInfo = getSlideInfoAt
                    (slideBeforeLastSlidePosition);

            int leftRightDiff = getSlideRightEdge(slideBeforeLastSlidePosition)
                    - getSlideOffset(slideBeforeLastSlidePosition);

            // The offset of the slide before the last is clamped to 0..leftRightDiff. With tilt 40
            // and diff 800: offset 200 gives (1 - 0.25) * -40 = -30, offset 0 gives -40, and
            // offset 800 or more gives 0.
            int parallaxOffset =
                    (int) ((1.0f - (float) Math.max(Math.min(slideBeforeLastSlideInfo.offset,
                            leftRightDiff), 0) / leftRightDiff) * maxSlideOffset);

            // Taken at the last position's index, so it is the last slide itself that is moved.
            View slideBeforeLastSlideView = getSlideView(lastSlidePosition);
            int lastSlideLeft = getSlideOffset(lastSlidePosition);

            moveViewTo(slideBeforeLastSlideView, lastSlideLeft + parallaxOffset);
        }
    }

    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new SlideLayoutParams();
    }

    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    /**
     * Retrieves slide data. Could be null if nothing set.
     *
     * @return attached adapter
     */
    public SlideAdapter getAdapter() {
        return adapter;
    }

    /**
     * Identity order: child i is drawn i-th, so slide index 0, the last child, ends up on top.
     */
    protected int getChildDrawingOrder(int childCount, int i) {
        return i;
    }

    public boolean getChildVisibleRect(View child, Rect rect, Point offset) {
        return super.getChildVisibleRect(child, rect, offset);
    }

    /**
     * Returns the position of the current slide.
     *
     * @return  the current slide position
     */
    public int getCurrentSlide() {
        return currentSlide;
    }

    /**
     * Returns the offset at which to position the first view in the stack.
     *
     * @return  the offset
     *
     * @see #setFirstSlideInvisibleOffset(int)
     */
    public int getFirstSlideInvisibleOffset() {
        return firstSlideInvisibleOffset;
    }

    /**
     * Возвращает первую видимую позицию.
     */
    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    /**
     * Возвращает последнюю видимую позицию.
     */
    public int getLastVisiblePosition() {
        return firstVisiblePosition + getChildCount() - 1;
    }

    /**
     * Returns the number of pixels that this view can scroll to the left past the start of its data
     * set during the fling gesture.
     *
     * @return  the allowable scroll on the left side
     *
     * @see #setLeftOverScrollInFling(int)
     * @see #setRightOverScrollInFling(int)
     */
    public int getLeftOverScrollInFling() {
        return leftOverScrollInFling;
    }

    /**
     * The scroll listener is not stored, so this always returns null.
     */
    public OnSlideScrollListener getOnSlideScrollListener() {
        return null;
    }

    /**
     * Returns the number of pixels that this view can scroll to the right past the end of its data
     * set during the fling gesture.
     *
     * @return  the allowable scroll on the right side
     *
     * @see #setLeftOverScrollInFling(int)
     * @see #setRightOverScrollInFling(int)
     */
    public int getRightOverScrollInFling() {
        return rightOverScrollInFling;
    }

    public Drawable getShadowDrawable() {
        return shadowDrawable;
    }

    /**
     * Returns the offset by which each slide in the stack is offset.
     *
     * @return  the offset
     *
     * @see #setSlideInvisibleOffset(int)
     */
    public int getSlideInvisibleOffset() {
        return slideInvisibleOffset;
    }

    /**
     * Makes the slide below the current one current and scrolls by its offset: animated through
     * the scroller, or applied at once through applyDragDelta. The scroll passes through the same
     * settle path as a drag. Does nothing at position 0.
     */
    public void showPreviousSlide(boolean animate) {
        if (currentSlide <= 0) {
            return;
        }

        if (animate) {
            currentSlide--;

            SlideInfo info = getSlideInfoAt(currentSlide);
            scroller.beginScrollBy(info.offset, 0);
        } else {
            currentSlide--;

            SlideInfo info = getSlideInfoAt(currentSlide);
            int deltaPos = info.offset;
            applyDragDelta(deltaPos);
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Decides whether a gesture belongs to the stack or to its children. Once decided, later
     * events of the stream are answered from the flags without checks.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        // Releasing always starts the settle, even if children handled the gesture, and returns
        // false so the release still reaches them.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            horizontalDragging = verticalDragging = false;

            scroller.startFling();
            return false;
        }

        if (action != MotionEvent.ACTION_DOWN) {
            if (horizontalDragging) {
                return true;
            }
            if (verticalDragging) {
                return false;
            }
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                scroller.setActivePointer(activePointerId);

                // A running scroll or a touch on the stacked slides claims the stream from its
                // first event.
                horizontalDragging = scroller.isScrolling() || isTouchOnSlide(false);
                verticalDragging = false;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                handlePointerUp(ev);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (scroller.isDragging()) {
                    return true;
                }

                if (activePointerId != -1) {
                    int pointerPosition = MotionEventCompat.findPointerIndex(ev, activePointerId);

                    if (pointerPosition < 0 || pointerPosition >= MotionEventCompat.getPointerCount(ev)) {
                        break;
                    }
                    float newX = MotionEventCompat.getX(ev, pointerPosition);
                    float offsetX = (newX - downX);
                    float absOffSetX = Math.abs(offsetX);
                    float newY = MotionEventCompat.getY(ev, pointerPosition);
                    float absOffSetY = Math.abs(newY - downY);

                    // When a child under the finger can scroll horizontally in the move's
                    // direction, and the touch is not on the stack, the rest of the stream is left
                    // to the children.
                    if (offsetX != 0 && canChildScroll(this, false, (int) offsetX, (int) newX, (int) newY) && !isTouchOnSlide(false)) {
                        verticalDragging = true;
                        return false;
                    }

                    // Claims the drag only when horizontal travel passes the slop and is more than
                    // twice the vertical travel; a larger vertical move gives the stream to the
                    // children.
                    if (absOffSetX > touchSlop && absOffSetX * 0.5f > absOffSetY) {
                        // Recasting the move as a down makes the scroller start measuring from the
                        // current x, so the slop distance is not applied as a jump.
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        stepBackIfHit();
                        scroller.onTouch(this, ev);
                        horizontalDragging = true;
                    } else if (absOffSetY > touchSlop) {
                        verticalDragging = true;
                    }
                }
                break;
            }
        }

        return horizontalDragging;
    }

    /**
     * Creates missing slides first, with layingOut set so addView defers their measuring, then
     * places every child by its adapter position.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layingOut = true;
        updateVisibleSlides();
        layingOut = false;

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getSlideView(i);
            layoutSlide(child, firstVisiblePosition + i, changed);
        }

        dirtyRect.setEmpty();
    }

    /**
     * Takes all offered space and measures each slide to the width between its adapter left and
     * the stack position of the slide before it. With width 1080, offsets 150 and 50, and position
     * 2 with adapter left 40, that is 1080 - (200 + 40) = 840.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
                MeasureSpec.EXACTLY);
        layingOut = true;
        updateVisibleSlides();
        layingOut = false;

        int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            final View child = getSlideView(i);
            if (child.getVisibility() != GONE) {
                int offset = getStackOffset(firstVisiblePosition + i - 1);
                int width = offset + getSlideOffset(firstVisiblePosition + i);
                int mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - width,
                        MeasureSpec.EXACTLY);
                child.measure(mWidthMeasureSpec, mHeightMeasureSpec);
            }
        }

    }

    /**
     * Restores the positions even without an adapter, but slides are recreated only when one is
     * set.
     */
    protected void onRestoreInstanceState(final Parcelable state) {
        if (!(state instanceof SlideStackState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SlideStackState savedState = (SlideStackState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        firstVisiblePosition = savedState.firstVisiblePosition;
        currentSlide = savedState.currentSlide;

        if (adapter != null) {
            adapter.restoreState(savedState.adapterState, null);
            updateVisibleSlides();
        }
    }

    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        SlideStackState ss = new SlideStackState(superState);
        ss.firstVisiblePosition = firstVisiblePosition;
        ss.currentSlide = currentSlide;

        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }

        return ss;
    }

    /**
     * Rescales each slide's offset to the new width over the space left after its stack offset and
     * adapter left. With oldw 1000, w 800, and 200 taken, an offset of 400 becomes 400 / 800 * 600
     * = 300. The first layout (oldw 0) and height-only changes are skipped.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w == oldw || oldw == 0 || getChildCount() == 0) {
            return;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getSlideView(i);
            SlideInfo info = getSlideInfo(child);

            int oldSlideWidth = oldw;
            int slideWidth = w;

            int slideOffset = getStackOffset(info.position)
                    + getSlideOffset(info.position);
            int newOffset = (int) ((float) info.offset
                    / (oldSlideWidth - slideOffset) * (slideWidth - slideOffset));

            moveViewTo(child, getSlideOffset(info.position) + newOffset);

            info.offset = newOffset;
        }

        updateSlidePositions();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A down touching a screen edge starts no gesture here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        // The masked action is tested so secondary-pointer releases are caught whatever their
        // pointer index.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
            handlePointerUp(event);
            return true;
        }

        // A fresh down on the stack steps back one slide only when no scroll is running, so
        // grabbing a moving stack does not change the current slide.
        if (!scroller.isScrolling() && event.getAction() == MotionEvent.ACTION_DOWN) {
            stepBackIfHit();
        }

        return scroller.onTouch(this, event);
    }

    /**
     * Sets the data behind this SlideStackView.
     *
     * @param adapter the adapter providing the slides to display in this view.
     */
    public void setAdapter(SlideAdapter adapter) {
        // Replacing an adapter drops all children, stops scrolling and resets the first visible
        // position; setting the first adapter keeps the current positions. Slides appear on the
        // next measure or layout pass.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
            firstVisiblePosition = -1;
            scroller.cancelScroll();
            removeAllViews();
        }
        this.adapter = adapter;
        if (adapter != null) {
            this.adapter.registerDataSetObserver(dataObserver);
        }
    }

    /**
     * Sets the offset at which to position the first slide in the stack.
     *
     * @param firstSlideInvisibleOffset the offset, as an integer
     *
     * @see #setSlideInvisibleOffset(int)
     * @see #getFirstSlideInvisibleOffset()
     */
    public void setFirstSlideInvisibleOffset(int firstSlideInvisibleOffset) {
        this.firstSlideInvisibleOffset = firstSlideInvisibleOffset;
    }

    /**
     * Sets the number of pixels that this view can scroll to the left past the start of its data
     * set during the fling gesture.
     *
     * @param leftOverScrollInFling the allowable scroll on the left in pixels
     *
     * @see #getLeftOverScrollInFling()
     * @see #setRightOverScrollInFling(int)
     */
    public void setLeftOverScrollInFling(int leftOverScrollInFling) {
        this.leftOverScrollInFling = leftOverScrollInFling;
    }

    /**
     * The listener is not stored.
     *
     * @param listener  The OnSlideScrollListener
     */
    public void setOnSlideScrollListener(OnSlideScrollListener listener) {
    }

    /**
     * Sets the number of pixels that this view can scroll to the right past the end of its data set
     * during the fling gesture.
     *
     * @param rightOverScrollInFling the allowable scroll on the right in pixels
     *
     * @see #getRightOverScrollInFling()
     * @see #setLeftOverScrollInFling(int)
     */
    public void setRightOverScrollInFling(int rightOverScrollInFling) {
        this.rightOverScrollInFling = rightOverScrollInFling;
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
    }

    /**
     * Sets the offset by which each slide in the stack is offset.
     *
     * @param slideInvisibleOffset
     *
     * @see #setFirstSlideInvisibleOffset(int)
     * @see #getSlideInvisibleOffset()
     */
    public void setSlideInvisibleOffset(int slideInvisibleOffset) {
        this.slideInvisibleOffset = slideInvisibleOffset;
    }

    /**
     * The listener is not stored.
     *
     * @param listener  The SlideStateListener
     */
    public void setStateListener(SlideStateListener listener) {
    }

    /**
     * Hit-tests children from topmost to bottom, translating the touch point into each child's
     * coordinates, and asks whether any view under it can scroll horizontally. The root is checked
     * with checkV false, so the stack itself never counts.
     */
    protected boolean canChildScroll(View view, boolean checkV, int dx, int x, int y) {
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            final int scrollX = view.getScrollX();
            final int scrollY = view.getScrollY();
            final int count = group.getChildCount();

            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() &&
                        y + scrollY >= child.getTop() && y + scrollY < child.getBottom() &&
                        canChildScroll(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        return canViewScroll(view, checkV, dx);
    }

    protected boolean canViewScroll(View v, boolean checkV, int dx) {
        // A positive dx (finger moving right) asks whether the view can still scroll toward its
        // start.
        return checkV && ViewCompat.canScrollHorizontally(v, -dx);
    }

    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new SlideLayoutParams(getContext(), attrs);
    }

    public interface OnSlideScrollListener {
    }

    private interface SlideCurve {

        float computeOffset(final int currentSlideIndex, final int slidePosition, final float
                coordinate);
    }

    /**
     * Callbacks are empty; registering it only ties this view to the adapter.
     */
    private static final class EmptyDataObserver extends DataSetObserver {

        public void onChanged() {
        }

        public void onInvalidated() {
        }
    }

    /**
     * Saved state of {@link SlideStackView} in addition to {@link BaseSavedState}.
     */
    protected static final class SlideStackState extends BaseSavedState {
        public static final Parcelable.Creator<SlideStackState> CREATOR =
                new Parcelable.Creator<SlideStackState>() {
                    public SlideStackState createFromParcel(final Parcel source) {
                        return new SlideStackState(source);
                    }

                    public SlideStackState[] newArray(final int size) {
                        return new SlideStackState[size];
                    }
                };
        private Parcelable adapterState;
        private int currentSlide;
        private int firstVisiblePosition;

        /**
         * Reads in the same order writeToParcel writes: first visible position, current slide,
         * adapter state.
         */
        public SlideStackState(final Parcel source) {
            super(source);
            firstVisiblePosition = source.readInt();
            currentSlide = source.readInt();
            adapterState = source.readParcelable(null);
        }

        public SlideStackState(final Parcelable superState) {
            super(superState);
        }

        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(firstVisiblePosition);
            out.writeInt(currentSlide);
            out.writeParcelable(adapterState, flags);
        }
    }

    /**
     * Receives both gesture-detector callbacks and scroller callbacks, and tracks the slide a
     * scroll started on so the settled hook fires only when it changes.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener implements ScrollCallback {

        private int lastSlideIndex = -1;

        /**
         * Target offset for a fling: rightward flings aim at the current slide's stack position
         * plus rightOverScrollInFling, leftward ones at leftOverScrollInFling pixels below its
         * rest position.
         */
        private int getFlingTarget(float velocityX) {
            return velocityX > 0.0f ? (getSlideRightEdge(currentSlide) - getSlideOffset(
                    currentSlide)) + rightOverScrollInFling : -leftOverScrollInFling;
        }

        /**
         * Speed whose steady deceleration stops exactly after flingDist, from v² = 2ad, signed
         * like the distance. With deceleration 2000 and distance 400, v = sqrt(1,600,000) ≈ 1265.
         */
        private float getFlingVelocity(int flingDist) {
            float velocity = (float) Math.sqrt((2.0f * scroller.getDeceleration()) * Math.abs(flingDist));
            if (flingDist < 0) {
                velocity = -velocity;
            }
            return velocity;
        }

        /**
         * Chooses the settle target once the finger is released. An offset up to half the next
         * slide's width, or any offset on the last adapter slide, scrolls back to rest and stays
         * settled. A larger offset scrolls the slide into its stack position and marks it
         * unsettled, so onScrollEnd advances currentSlide. With next width 1000, offset 400
         * returns and 600 advances.
         */
        public void snapToNearest() {
            SlideInfo currentSlideInfo =
                    getSlideInfoAt(currentSlide);
            int nextFocus = currentSlideInfo.position +
                    (currentSlideInfo.position >= getChildCount() - 1 ? 0 : 1);
            View nextView = getSlideView(nextFocus);
            int halfWindow = nextView.getWidth() / 2;

            if (currentSlideInfo.offset <= halfWindow) {
                currentSlideInfo.settled = true;
                scroller.beginScrollBy(currentSlideInfo.offset, 0);
            } else if (currentSlide == adapter.getCount() - 1) {
                currentSlideInfo.settled = true;
                scroller.beginScrollBy(currentSlideInfo.offset, 0);
            } else {
                int offsetX = getRightOffset();
                currentSlideInfo.settled = false;
                scroller.beginScrollBy(offsetX, 0);
            }
        }

        /**
         * Records the starting slide only while none is recorded; after the first end it always
         * holds the slide the last scroll ended on.
         */
        public void onScrollStart() {
            if (lastSlideIndex == -1) {
                lastSlideIndex = currentSlide;
            }
        }

        /**
         * An unsettled current slide has been pushed into the stack, so the next slide becomes
         * current; the settled hook runs only if the slide changed since the last recorded one.
         */
        public void onScrollEnd() {
            SlideInfo currentSlideInfo = getSlideInfoAt(getSelectedViewIndex());
            if (!currentSlideInfo.settled) {
                ++currentSlide;
            }

            if (currentSlide != lastSlideIndex) {
                onSlideSettled();
                lastSlideIndex = currentSlide;
            }

            scrollDelta = 0;
        }

        public void onScrollBy(int offset) {
            if (offset == 0) {
                return;
            }

            applyDragDelta(offset);
        }

        /**
         * Turns the gesture's direction into a target offset and the velocity that reaches it,
         * then hands it to the scroller with the sign flipped, matching onScrollBy's convention.
         */
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                               final float velocityY) {
            scroller.isDragging();

            SlideInfo info = getSlideInfoAt(currentSlide);

            int offset = getFlingTarget(velocityX);
            int flingDist = offset - info.offset;
            float velocity = getFlingVelocity(flingDist);
            int flingEnd = -(int) velocity;

            scroller.flingWith(flingEnd);

            return true;
        }

        /**
         * Consuming scroll callbacks keeps the detector's state consistent; actual movement comes
         * from SlideScroller's move handling.
         */
        public boolean onScroll(
                final MotionEvent e1, final MotionEvent e2, final float distanceX,
                final float distanceY) {
            return true;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap on the stacked slides, judged from the last intercepted down point, animates
            // back one slide.
            if (attached && isTouchOnSlide(false)) {
                showPreviousSlide(true);
                return true;
            }

            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Receives the scroll events of {@link SlideScroller}.
     */
    public interface ScrollCallback {
        /**
         * Called when the touch is released and the current slide has to settle.
         */
        void snapToNearest();

        /**
         * Called when the scroll has started
         */
        void onScrollStart();

        /**
         * Called when the scroll has ended
         */
        void onScrollEnd();

        /**
         * Called when scrolling occurs
         *
         * @param  delta    the scroll delta in pixels
         */
        void onScrollBy(int delta);
    }

    /**
     * Per-slide state kept as a view tag: offset from the adapter left, the settled flag read by
     * onScrollEnd, and the adapter position.
     */
    public static final class SlideInfo implements Parcelable {

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

            public SlideInfo createFromParcel(final Parcel in) {
                return new SlideInfo(in);
            }

            public SlideInfo[] newArray(final int size) {
                return new SlideInfo[size];
            }
        };

        private Drawable backgroundDrawable;
        private boolean settled = true;
        private int offset = 0;
        private int position = -1;

        public SlideInfo() {
            super();
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Only offset, settled and position are written; the background drawable is not parcelled.
         */
        public void writeToParcel(final Parcel p, final int flags) {
            p.writeInt(offset);
            p.writeInt(settled ? 1 : 0);
            p.writeInt(position);
        }

        public SlideInfo(final Parcel p) {
            offset = p.readInt();
            settled = p.readInt() != 0;
            position = p.readInt();
        }
    }

    /**
     * needsMeasure marks children added during layout that layoutSlide must measure before
     * placing.
     */
    public static class SlideLayoutParams extends ViewGroup.LayoutParams {
        boolean needsMeasure;

        public SlideLayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public SlideLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * Drives slide movement in two ways: finger moves are reported directly, while animated
     * scrolls and flings run through the inherited scroller, stepped by Handler messages. Message
     * 0 steps a scroll or fling and starts the settle when done; message 1 steps the settle and
     * ends the scroll when done.
     */
    public static class SlideScroller extends ScrollerSupport.BaseScroller implements OnTouchListener {

        private final ScrollCallback callback;
        private final Handler handler;
        private final GestureDetector gestureDetector;
        private int lastScrollPosition;
        private float lastTouchPosition;
        private boolean scrollStarted;
        private boolean flinging;
        private boolean dragging;
        private int activePointerId = -1;

        public SlideScroller(
                Context context, ScrollCallback callback,
                GestureDetector.OnGestureListener gestureListener) {
            super(context);
            handler = new ScrollHandler(this);
            this.callback = callback;
            gestureDetector = new GestureDetector(context, gestureListener);
            gestureDetector.setIsLongpressEnabled(false);
        }

        /**
         * Only one step message is ever pending: any earlier ones are dropped before posting.
         */
        private void sendScrollMessage(int what) {
            clearScrollMessages();
            handler.sendEmptyMessage(what);
        }

        /**
         * Reports onScrollStart once per scroll; later calls until finishScroll do nothing, so the
         * flinging flag is cleared only at the real start.
         */
        private void beginScroll() {
            if (!scrollStarted) {
                flinging = false;
                scrollStarted = true;
                callback.onScrollStart();
            }
        }

        private void clearScrollMessages() {
            handler.removeMessages(0); // scroll step
            handler.removeMessages(1); // settling step after release
        }

        /**
         * snapToNearest posts a message 0 through beginScrollBy; the message 1 posted here
         * replaces it, so the settle animation is stepped under 1 and its end finishes the scroll
         * instead of settling again.
         */
        private void startFling() {
            flinging = true;
            callback.snapToNearest();
            sendScrollMessage(1);    // settling step after release
        }

        /**
         * Stops any running animation and starts a new one from x 0, so lastScrollPosition
         * restarts at 0; a zero duration becomes 500.
         */
        public void beginScrollBy(int dx, int duration) {
            final boolean finished = true;
            forceFinished(finished);
            lastScrollPosition = 0;
            startScroll(0, 0, dx, 0, duration == 0 ? 500 : duration);
            sendScrollMessage(0);
            beginScroll();
        }

        void setActivePointer(int id) {
            activePointerId = id;
        }

        void setLastPosition(float xPosition) {
            lastScrollPosition = (int) xPosition;
            lastTouchPosition = xPosition;
        }

        /**
         * Stops the animation and drops pending steps without calling finishScroll, so a started
         * scroll stays marked as running.
         */
        public void cancelScroll() {
            final boolean finished = true;
            forceFinished(finished);
            clearScrollMessages();
        }

        /**
         * Switches on the raw action, so pointer down and up events match none of the cases. Every
         * event also goes to the gesture detector, which may start a fling through onFling.
         */
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    final int index =
                            MotionEventCompat.findPointerIndex(event, activePointerId);
                    // A down for a pointer this event lacks leaves the running scroll untouched.
                    if (index != -1) {
                        lastTouchPosition = MotionEventCompat.getX(event, index);
                        flinging = false;
                        final boolean finished = true;
                        forceFinished(finished);
                        clearScrollMessages();
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    final int index =
                            MotionEventCompat.findPointerIndex(event, activePointerId);
                    if (index == -1) {
                        break;
                    }
                    float xPosition =
                            MotionEventCompat.getX(event, index);
                    // Whole pixels only; the fraction stays in lastTouchPosition because it is
                    // updated only when a move is reported. Moving the finger right gives a
                    // positive delta, reported as negative.
                    int delta = (int) (xPosition - lastTouchPosition);
                    if (delta != 0) {
                        dragging = true;
                        beginScroll();
                        callback.onScrollBy(-delta);
                        lastTouchPosition = xPosition;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    dragging = false;
                    activePointerId = -1;
                    break;
                }


            }

            // The detector sees every event first. On release the settle starts unless the
            // detector consumed it and the view is not scrollable; in that case the fling from
            // onFling runs and the settle starts when its message-0 steps finish.
            if ((!gestureDetector.onTouchEvent(event) || ((SlideStackView) v).isScrollable())
                    && (event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL)) {
                startFling();
            }

            return true;
        }

        void finishScroll() {
            if (scrollStarted) {
                flinging = false;
                callback.onScrollEnd();
                scrollStarted = false;
            }
        }

        /**
         * Starts from x 0 with unbounded limits, so only the velocity and the inherited
         * deceleration decide where the fling stops.
         */
        public void flingWith(int velX) {
            lastScrollPosition = 0;
            fling(0, 0, velX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
            sendScrollMessage(0);  // scroll step
        }

        boolean isFlinging() {
            return flinging;
        }

        boolean isScrolling() {
            return scrollStarted;
        }

        boolean isDragging() {
            return dragging;
        }

        /**
         * Reaches the scroller only through a weak reference, and drops messages once the scroller
         * is gone.
         */
        private static final class ScrollHandler extends Handler {

            private final WeakReference<SlideScroller> scrollerRef;

            public ScrollHandler(SlideScroller scroller) {
                scrollerRef = new WeakReference<>(scroller);
            }

            /**
             * Advances the animation by one step and reports the change since the last step, as
             * current x minus previous x, then re-posts itself until the animation finishes.
             */
            public void handleMessage(Message msg) {
                SlideScroller scroller = scrollerRef.get();
                if (scroller == null) {
                    return;
                }

                scroller.computeScrollOffset();
                final int xPosition = scroller.getCurrX();
                int delta = scroller.lastScrollPosition - xPosition;
                scroller.lastScrollPosition = xPosition;

                if (delta != 0) {
                    scroller.callback.onScrollBy(-delta);
                }

                // Coordinates are whole pixels, so this ends the animation once it reaches its
                // final x.
                if (Math.abs(xPosition - scroller.getFinalX()) < 1) {
                    final boolean finished = true;
                    scroller.forceFinished(finished);
                }

                if (!scroller.isFinished()) {
                    sendEmptyMessage(msg.what);
                    return;
                }

                // A finished scroll step settles the slide, a finished settling step ends the scroll.
                if (msg.what == 0) {
                    scroller.startFling();
                    return;
                }
                scroller.finishScroll();
            }
        }
    }
}
