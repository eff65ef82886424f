/*
 * A pull-to-refresh container that lays out one content child plus a progress indicator, which is
 * the built-in circle view or a custom view supplied later. Vertical pulls arrive either as raw
 * touches (onInterceptTouchEvent and onTouchEvent) or as unconsumed nested scroll from the
 * content, and both feed moveSpinner, which turns a drag distance into an indicator position.
 * Releasing past distanceToTriggerSync starts refreshing through finishSpinner and
 * updateRefreshingState. The move and scale animations end in refreshAnimationListener, which
 * starts the spinner and fires onRefresh, or calls reset. In Overlay placement the indicator view
 * itself is shifted from a negative start offset. In the other two placements
 * currentTargetOffsetTop is a logical pull distance from 0: the content is translated by it, and
 * the indicator is clipped to the revealed gap.
 */
package com.vk.common.presentation.base.view.swiperefreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ListView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ListViewCompat;

/**
 * Implements the nested scrolling parent interfaces to receive the content's unconsumed scroll. It
 * implements the child interface to forward what it does not use to its own parent.
 */
public class SwipeDrawableRefreshLayout extends ViewGroup implements NestedScrollingParent3, NestedScrollingParent2, NestedScrollingChild {
    /**
     * Overlay is the only value for which isOverlay() is true. FixedInset and CenterInHeader both
     * count as inline, and they differ only in getIndicatorTargetTop, where CenterInHeader centers
     * the indicator in the pulled gap.
     */
    public enum RefreshPlacement {
        Overlay,
        FixedInset,
        CenterInHeader
    }

    private static final String LOG_TAG = "SwipeDrawableRefreshLayout";
    private static final int[] ATTRS_ENABLED = new int[]{android.R.attr.enabled};
    /**
     * The first child that is neither the circle nor the custom indicator. findTargetView caches
     * it once, so child changes made after that are not picked up.
     */
    private View targetView;
    SwipeRefreshCircleView circleView;
    OnRefreshListener onRefreshListener;
    private int touchSlop;
    private boolean isBeingDragged;
    private float touchStartY;
    private float dragStartY;
    /**
     * Offset saved by saveDragStart when a gesture begins, so getDragDistance can continue from an
     * already opened inline indicator.
     */
    private int dragStartOffset;
    private boolean wasAboveStart;
    /**
     * Resting offset: minus the circle diameter in Overlay (the circle sits above the top edge),
     * and 0 in inline placements.
     */
    protected int progressViewStartOffset;
    /**
     * Offset the indicator settles at while refreshing. updateDistances derives it from density,
     * placement and inset.
     */
    int progressViewEndOffset;
    private float indicatorInset;
    private int progressCircleDiameter;
    float animStartScale;
    /**
     * Single position read by drag handling, animations and layout. For the built-in circle in
     * Overlay it mirrors circleView.getTop(). In inline placements it is a pull distance that
     * setTargetOffsetTopAndBottom never lets drop below progressViewStartOffset.
     */
    int currentTargetOffsetTop;
    boolean refreshing = false;
    private int activePointerId = -1;
    /**
     * Pull distance at which releasing triggers a refresh. The constructor replaces the -1 through
     * updateDistances.
     */
    private float distanceToTriggerSync = -1;
    private SwipeProgressDrawable progressDrawable;
    private Animation alphaUpAnimation;
    private Animation alphaDownAnimation;
    private Animation scaleDownAnimation;
    private Animation scaleUpAnimation;
    private Animation scaleDownToStartAnimation;
    /**
     * Offset that the move-to-refresh, move-to-start and shrink animations interpolate away from.
     * It is set just before each of them starts.
     */
    protected int animStartOffset;
    boolean useScale;
    private boolean lastRefreshingState;
    /**
     * Last progress sent to the indicator callback. The -1 start value guarantees that the first
     * report goes through notifyIndicatorCallback.
     */
    private float lastProgressFraction = -1f;
    /**
     * Last translationY applied to the indicator. Integer.MIN_VALUE forces the first
     * updateIndicatorLayout call to apply one.
     */
    private int lastProgressTranslation = Integer.MIN_VALUE;
    /**
     * Explicit overshoot distance for moveSpinner. When it is 0 or less, the distance is derived
     * from the end offset instead.
     */
    int slingshotDistance;
    private int mediumAnimationDuration;
    /**
     * Set by refreshAnimationListener when an animation starts and cleared when it ends. Touch
     * handling refuses input while it is true, so a drag cannot fight a running circle animation.
     */
    private boolean isAnimationRunning = false;
    /**
     * Accumulated downward nested-scroll pull, in pixels. onNestedPreScroll gives it back when the
     * user scrolls up before letting the content scroll.
     */
    private float overscrollDistance;
    /**
     * Reused buffers, so nested scroll dispatch allocates nothing per event. scrollConsumed serves
     * the older onNestedScroll overloads that have no consumed array.
     */
    private final int[] parentOffsetInWindow = new int[2];
    private final int[] childOffsetInWindow = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Translation this class has added to the target. getTargetBaseTop subtracts it, and
     * updateTargetTranslation applies only the change, so translation set on the target by other
     * code is kept.
     */
    private int targetTranslationOffset;
    /**
     * Child index of circleView, found in onMeasure. Overlay drawing order uses it to draw the
     * circle last, or ignores it while it is -1.
     */
    private int indicatorChildIndex = -1;
    boolean fixedEndOffset;
    boolean notifyOnRefresh;
    private boolean drawableFactoryChanged;
    private boolean legacyRequestDisallowIntercept;
    /**
     * True while an inline refresh is being turned off. New drags and nested scrolls are refused
     * or routed to handleAnimatingTouch until reset clears it.
     */
    private boolean isRefreshAnimating;
    private RefreshPlacement indicatorPlacement = RefreshPlacement.Overlay;
    private boolean allowInContentIndicatorOverflow;
    private int inContentTopInset;
    /**
     * While true, touches and nested scroll starts are refused. The next ACTION_DOWN clears it.
     */
    private boolean hasPendingUpEvent;

    /**
     * Whether the content could not scroll up when the nested scroll was accepted. That means a
     * downward pull may open the indicator right away.
     */
    private boolean nestedStartAtTop;
    /**
     * Set when an inline gesture began by scrolling the content up from rest. It keeps
     * isNestedOverscrolling false for the rest of that gesture, so scrolling back down does not
     * open the indicator.
     */
    private boolean nestedOverscrollPending;
    private boolean hasNestedOverscroll;
    private boolean nestedScrolling;

    private View indicatorView;
    private ProgressIndicatorCallback indicatorCallback;
    /**
     * Set by setIndicatorView and never cleared. Once true, the built-in circle stays hidden and
     * drawable and color calls are skipped.
     */
    private boolean customIndicator;
    /**
     * For inline or custom indicators, moveSpinner caps the position at this multiple of
     * max(trigger distance, end offset).
     */
    private float maxPullMultiplier = 2.25f;

    private ProgressDrawableFactory progressDrawableFactory;

    private final NestedScrollingParentHelper nestedScrollingParentHelper;

    private final NestedScrollingChildHelper nestedScrollingChildHelper;
    private final DecelerateInterpolator decelerateInterpolator;

    /**
     * Shared end handler for the animations that open or close the indicator. It is installed as
     * the circle's listener, or on the custom view's animation.
     */
    private Animation.AnimationListener refreshAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            if (refreshing) {
                if (customIndicator) {
                    // A custom indicator is only shown through refreshIndicatorState; the built-in
                    // drawable is made fully opaque and started instead.
                    refreshIndicatorState();
                } else {
                    progressDrawable.setAlpha(255);
                    // In inline placement refreshIndicatorState may have started the drawable
                    // already, so it is not restarted there.
                    if (!isInlinePlacement() || !progressDrawable.isRunning()) {
                        progressDrawable.start();
                    }
                }
                // notifyOnRefresh is cleared after the call, so onRefresh fires once per triggered
                // refresh even if this handler runs again.
                if (notifyOnRefresh && onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                    notifyOnRefresh = false;
                }
                if (isInlinePlacement()) {
                    refreshIndicatorState();
                } else {
                    // The animation moved the overlay view directly, so the cached offset is
                    // synced to its real top.
                    currentTargetOffsetTop = getActiveIndicator().getTop();
                }
            } else {
                // Reaching the end while not refreshing means a collapse finished, so all
                // indicator state returns to rest.
                reset();
            }
            isAnimationRunning = false;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            isAnimationRunning = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * Moves the indicator from animStartOffset to the refresh position. Without fixedEndOffset the
     * target is the end offset minus the start offset's size. For example, at density 2 in Overlay
     * it is 128 - 80 = 48. Inline, the start is 0, so the target is the end offset itself. The
     * arrow shrinks to nothing as the move completes.
     */
    private final Animation moveToRefreshAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            int targetTop = !fixedEndOffset
                    ? progressViewEndOffset - Math.abs(progressViewStartOffset)
                    : progressViewEndOffset;
            int targetOffset = animStartOffset
                    + (int) ((targetTop - animStartOffset) * interpolatedTime);
            // setTargetOffsetTopAndBottom takes a relative shift. For the overlay circle, the
            // view's real top is the reference; elsewhere the logical offset is.
            int currentTop = !isInlinePlacement() && !customIndicator ? circleView.getTop() : currentTargetOffsetTop;
            int offset = targetOffset - currentTop;
            setTargetOffsetTopAndBottom(offset);
            progressDrawable.setArrowScale(1 - interpolatedTime);
        }
    };
    /**
     * Returns the indicator from animStartOffset to progressViewStartOffset using
     * applyAnimatedOffset.
     */
    private final Animation moveToStartAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            applyAnimatedOffset(interpolatedTime);
        }
    };

    public SwipeDrawableRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeDrawableRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        // The touch slop decides how far a finger must travel before startDragging treats the
        // touch as a pull.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        mediumAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        setWillNotDraw(false);
        decelerateInterpolator = new DecelerateInterpolator(2f);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Default indicator is 40dp square with a 24dp inset; setSize can change the diameter
        // later.
        progressCircleDiameter = (int) (40 * metrics.density);
        indicatorInset = Math.round(24 * metrics.density);
        // The factory must exist before createIndicator, because updateIndicatorDrawable asks it
        // for the drawable.
        progressDrawableFactory = new DefaultProgressDrawableFactory(context);

        createIndicator();
        // Drawing order is enabled so getChildDrawingOrder can layer the indicator above or below
        // the content.
        setChildrenDrawingOrderEnabled(true);
        updateDistances();
        if (isInlinePlacement()) {
            ViewCompat.setZ(circleView, 0f);
        }

        // Both helpers must exist before setNestedScrollingEnabled, because the override delegates
        // to nestedScrollingChildHelper.
        nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);

        // The placement is still Overlay here, so the start offset is minus the diameter.
        // applyAnimatedOffset(1f), with animStartOffset at 0, shifts the unlaid circle from top 0
        // to that offset. For example, at density 2 the circle moves to -80.
        progressViewStartOffset = getInitialTargetOffset();
        currentTargetOffsetTop = progressViewStartOffset;
        applyAnimatedOffset(1f);

        // Honors android:enabled from XML, defaulting to true. Passing false also resets the
        // indicator.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS_ENABLED);
        setEnabled(a.getBoolean(0, true));
        a.recycle();
    }

    /**
     * @deprecated Use {@link #setColorSchemeResources(int...)}
     */
    @Deprecated
    public void setColorScheme(@ColorRes int... colorResIds) {
        setColorSchemeResources(colorResIds);
    }

    /**
     * @deprecated Use {@link #setProgressBackgroundColorSchemeResource(int)}
     */
    @Deprecated
    public void setProgressBackgroundColor(int colorRes) {
        setProgressBackgroundColorSchemeResource(colorRes);
    }

    /**
     * Persists only the refreshing flag, as one byte. Restoring goes through setRefreshing, so no
     * refresh listener is notified.
     */
    static class SavedState extends BaseSavedState {
        final boolean isRefreshing;

        SavedState(Parcelable superState, boolean isRefreshing) {
            super(superState);
            this.isRefreshing = isRefreshing;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (isRefreshing ? 1 : 0));
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel source) {
                        return new SavedState(source);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        SavedState(Parcel source) {
            super(source);
            this.isRefreshing = source.readByte() != 0;
        }
    }

    public interface OnChildScrollUpCallback {
    }


    /**
     * Returns true when the content can still scroll toward its top, in which case pulls belong to
     * the content. It expects targetView to have been found already. ListView goes through the
     * compat helper.
     */
    public boolean canChildScrollUp() {
        if (targetView instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) targetView, -1);
        }

        return targetView.canScrollVertically(-1);
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        // The callback is ignored; canChildScrollUp() is always used.
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Only an animation that has started and not yet ended counts. This stops moveSpinner from
     * restarting an alpha fade on every move event.
     */
    private boolean isAnimationActive(Animation animation) {
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    private boolean isInlinePlacement() {
        return !isOverlay();
    }

    private boolean isIndicatorView(View child) {
        return child.equals(circleView) || child.equals(indicatorView);
    }

    /**
     * Nested scroll may open the inline indicator unless the gesture began by scrolling up. It
     * also needs the content to have started at its top, or to have already overscrolled downward.
     */
    private boolean isNestedOverscrolling() {
        return !nestedOverscrollPending && (nestedStartAtTop || hasNestedOverscroll);
    }

    /**
     * Inline pulls are measured from 0. Overlay pulls are measured from the negative start offset.
     */
    private int getMinTargetOffset() {
        if (isInlinePlacement()) {
            return 0;
        }
        return progressViewStartOffset;
    }

    private boolean isOverlay() {
        return indicatorPlacement == RefreshPlacement.Overlay;
    }
    /**
     * Absolute refresh position. With the negative overlay start it equals end minus diameter, for
     * example 128 + (-80) = 48.
     */
    private int getRefreshEndOffset() {
        return fixedEndOffset ? progressViewEndOffset : progressViewEndOffset + progressViewStartOffset;
    }

    /**
     * Top of the content with this layout's own translation removed. For example, top 0 with a
     * translation of 176 that is all ours gives 0, so the indicator does not ride down with the
     * content it pushes.
     */
    private int getTargetBaseTop() {
        if (targetView == null) {
            return getPaddingTop();
        }
        return Math.round(targetView.getTop() + targetView.getTranslationY()) - targetTranslationOffset;
    }

    private int getOverlayTopOffset() {
        return getTargetBaseTop() + inContentTopInset;
    }

    private int getIndicatorTopPadding() {
        // Clip top used by drawChild: just below the content's base top plus in-content inset when
        // inline, the padding top otherwise.
        return isInlinePlacement() ? getOverlayTopOffset() : getPaddingTop();
    }

    /**
     * The circle is added as a child hidden. indicatorView points at it too, so getActiveIndicator
     * returns the circle until a custom view is set.
     */
    private void createIndicator() {
        circleView = new SwipeRefreshCircleView(getContext());
        updateIndicatorDrawable();
        circleView.setVisibility(View.GONE);
        addView(circleView);
        indicatorView = circleView;
    }

    private View getActiveIndicator() {
        return indicatorView != null ? indicatorView : circleView;
    }

    private int getInitialTargetOffset() {
        return isInlinePlacement() ? 0 : -progressCircleDiameter;
    }

    /**
     * Forwards refreshing and progress to the callback only when each value changed since the last
     * report, so callers may invoke it on every frame.
     */
    private void notifyIndicatorCallback(float progressFraction, boolean refreshing) {
        if (indicatorCallback == null) {
            return;
        }
        if (refreshing != lastRefreshingState) {
            lastRefreshingState = refreshing;
            indicatorCallback.setIndicatorRefreshing(refreshing);
        }
        if (progressFraction != lastProgressFraction) {
            lastProgressFraction = progressFraction;
            indicatorCallback.setIndicatorProgress(progressFraction);
        }
    }


    /**
     * Picks the first child that is not an indicator view. It returns early once cached, so it is
     * cheap to call at the start of most entry points.
     */
    private void findTargetView() {
        if (targetView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isIndicatorView(child)) {
                targetView = child;
                return;
            }
        }
    }

    /**
     * Touch path used while an inline refresh is being turned off. If no drag is in progress the
     * gesture is declined. Otherwise, lifting the finger restarts the collapse from wherever the
     * drag left the indicator, and other events are swallowed with pointer tracking kept current.
     */
    private boolean handleAnimatingTouch(MotionEvent ev, int action) {
        if (!isBeingDragged) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = -1;
                wasAboveStart = false;
                animateToStartPosition(currentTargetOffsetTop, refreshAnimationListener);
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                int pointerDownIndex = ev.getActionIndex();
                if (pointerDownIndex >= 0) {
                    activePointerId = ev.getPointerId(pointerDownIndex);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            default:
                return true;
        }
    }

    /**
     * Three outcomes on release. An inline indicator that is already refreshing returns to the
     * refresh position if pulled past the trigger or if the drag started opened, and collapses
     * otherwise. Any other pull past the trigger starts a refresh with notification. A shorter
     * pull is cancelled and animates back.
     */
    private void finishSpinner(float overscrollTop) {
        if (isInlinePlacement() && refreshing) {
            if (overscrollTop > distanceToTriggerSync || wasAboveStart) {
                animateToRefreshPosition(currentTargetOffsetTop, null);
            } else {
                animateToStartPosition(currentTargetOffsetTop, null);
            }
        } else if (overscrollTop > distanceToTriggerSync) {
            updateRefreshingState(true, true /* notify */);
        } else {
            // cancel refresh
            refreshing = false;
            progressDrawable.setStartEndTrim(0f, 0f);
            Animation.AnimationListener listener = null;
            // Without scaling, the circle first slides back at full size and only then shrinks,
            // chained through this listener.
            if (!useScale) {
                listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!useScale) {
                            animateScaleDown(null);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                };
            }
            animateToStartPosition(currentTargetOffsetTop, listener);
            progressDrawable.setArrowEnabled(false);
        }
    }

    /**
     * When the tracked pointer lifts, tracking switches to the other of the first two pointers:
     * index 0 hands over to 1, and any other index hands over to 0.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * Maps a pull distance to an indicator position, with a slingshot resistance past the trigger.
     * Example in Overlay at density 2: trigger 128, slingshot base 128, start -80. A pull of 64
     * gives dragPercent 0.5, no tension, and a target of -16. A pull of 256 gives tension
     * (0.25-0.0625)*2 = 0.375, so the target is -80 + 128 + 96 = 144. Tension peaks at 0.5 when
     * the pull reaches the trigger plus twice the base, so the position never exceeds the start
     * plus twice the base.
     */
    private void moveSpinner(float overscrollTop) {
        if (!customIndicator) {
            progressDrawable.setArrowEnabled(true);
        }
        float originalDragPercent = overscrollTop / distanceToTriggerSync;

        float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
        // The arrow and stroke stay still for the first 40% of the trigger distance, then grow to
        // full over the remaining 60% (hence 5/3).
        float adjustedPercent = (float) Math.max(dragPercent - .4, 0) * 5 / 3;
        float extraOS = Math.abs(overscrollTop) - distanceToTriggerSync;
        int overshootBase = slingshotDistance > 0
                ? slingshotDistance
                : fixedEndOffset ? (progressViewEndOffset - progressViewStartOffset) : progressViewEndOffset;
        float slingshotDist = overshootBase;
        double extraMoveTension = Math.max(0f, Math.min(extraOS, slingshotDist * 2f) / slingshotDist) / 4f;
        float tensionPercent = (float) (extraMoveTension - Math.pow(extraMoveTension, 2)) * 2f;

        float offsetPxFromProgress = slingshotDist * dragPercent;
        float offsetPxFromOverscroll = slingshotDist * tensionPercent * 2f;
        int targetY = progressViewStartOffset + (int) (offsetPxFromProgress + offsetPxFromOverscroll);
        // Inline and custom indicators get an extra cap. For example, inline at density 2 the
        // limit is max(193.6, 176) * 2.25, which is about 435.
        if (isInlinePlacement() || customIndicator) {
            int maxTargetY = (int) (Math.max(distanceToTriggerSync, progressViewEndOffset) * maxPullMultiplier);
            targetY = Math.min(targetY, maxTargetY);
        }
        if (!customIndicator) {
            if (circleView.getVisibility() != View.VISIBLE) {
                circleView.setVisibility(View.VISIBLE);
            }
            if (!useScale) {
                circleView.setScaleX(1f);
                circleView.setScaleY(1f);
            }
        } else {
            View indicatorView = getActiveIndicator();
            if (indicatorView.getVisibility() != View.VISIBLE) {
                indicatorView.setVisibility(View.VISIBLE);
            }
        }

        if (useScale) {
            setAnimationProgress(Math.min(1f, overscrollTop / distanceToTriggerSync));
        }
        if (!customIndicator) {
            // Below the trigger the spinner fades toward 76 (about 30%); at or past it, it fades
            // to full opacity. Each fade starts only if one is not already running.
            if (overscrollTop < distanceToTriggerSync) {
                if (progressDrawable.getAlpha() > 76
                        && !isAnimationActive(alphaDownAnimation)) {
                    animateAlphaDown();
                }
            } else {
                if (progressDrawable.getAlpha() < 255
                        && !isAnimationActive(alphaUpAnimation)) {
                    animateAlphaUp();
                }
            }
            float strokeStart = adjustedPercent * .8f;
            progressDrawable.setStartEndTrim(0f, Math.min(0.8f, strokeStart));
            float arrowScale = Math.min(1f, adjustedPercent);
            progressDrawable.setArrowScale(arrowScale);
            float rotation = (-0.25f + .4f * adjustedPercent + tensionPercent * 2f) * .5f;
            progressDrawable.setRotation(rotation);
        }

        // Converts the absolute target into the relative shift that setTargetOffsetTopAndBottom
        // expects.
        int indexToMove = targetY - currentTargetOffsetTop;

        setTargetOffsetTopAndBottom(indexToMove);
    }

    /**
     * Runs an alpha fade on circleView for 300ms. Because it clears the circle's listener and any
     * current animation first, starting a fade cancels a pending move or scale and its end
     * handler.
     */
    private Animation startAlphaAnimation(final int startingAlpha, final int endingAlpha) {
        Animation alpha = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                progressDrawable.setAlpha(
                        (int) (startingAlpha + ((endingAlpha - startingAlpha) * interpolatedTime)));
            }
        };
        alpha.setDuration(300);
        circleView.setAnimationListener(null);
        circleView.clearAnimation();
        isAnimationRunning = false;
        circleView.startAnimation(alpha);
        return alpha;
    }

    private void resetDeferred() {
        reset();
    }

    /**
     * No-op when the state is unchanged. Turning on animates to the refresh position. Turning off
     * inline marks the refresh as ending, and if a nested scroll or drag is still running it
     * leaves the collapse to onStopNestedScroll or handleAnimatingTouch. Turning off in Overlay
     * shrinks the circle away.
     */
    private void updateRefreshingState(boolean refreshing, final boolean notify) {
        if (this.refreshing == refreshing) {
            return;
        }

        this.notifyOnRefresh = notify;
        findTargetView();
        this.refreshing = refreshing;
        if (this.refreshing) {
            isRefreshAnimating = false;
            animateToRefreshPosition(currentTargetOffsetTop, refreshAnimationListener);
        } else if (isInlinePlacement()) {
            isRefreshAnimating = true;
            if (nestedScrolling || isBeingDragged) {
                return;
            }
            animateToStartPosition(currentTargetOffsetTop, refreshAnimationListener);
        } else {
            isRefreshAnimating = false;
            animateScaleDown(refreshAnimationListener);
        }
    }

    /**
     * Turning refreshing on from off jumps the indicator straight to its refresh offset and plays
     * the scale-up, whose end handler may notify. Every other case delegates to
     * updateRefreshingState without notification.
     */
    private void setRefreshingInternal(boolean refreshing, final boolean notify) {
        if (!refreshing || this.refreshing == refreshing) {
            updateRefreshingState(refreshing, false /* notify */);
            return;
        }

        isRefreshAnimating = false;
        this.refreshing = refreshing;
        setTargetOffsetTopAndBottom(getRefreshEndOffset() - currentTargetOffsetTop);
        notifyOnRefresh = notify;

        animateScaleUp(refreshAnimationListener);
    }

    /**
     * A drag starts only after the finger has moved downward more than the touch slop. dragStartY
     * is moved up by the slop so the pull begins near zero: with slop 16 and a touch at 100, a
     * move to 120 sets dragStartY 116.
     */
    private void startDragging(float y) {
        final float yDiff = y - touchStartY;
        if (yDiff > touchSlop && !isBeingDragged) {
            dragStartY = touchStartY + touchSlop;
            isBeingDragged = true;
            if (!customIndicator) {
                progressDrawable.setAlpha(76); // 30% opacity
            }
        }
    }

    private void animateAlphaUp() {
        int startingAlpha = progressDrawable.getAlpha();
        int endingAlpha = 255; // Target alpha - should be 100%
        alphaUpAnimation = startAlphaAnimation(startingAlpha, endingAlpha);
    }

    private void animateAlphaDown() {
        int startingAlpha = progressDrawable.getAlpha();
        int endingAlpha = 76; // Target alpha - should be 30%
        alphaDownAnimation = startAlphaAnimation(startingAlpha, endingAlpha);
    }

    /**
     * Shrinks the circle from its current scale to 0 while moving it back to the start offset,
     * over 150ms.
     */
    private void animateScaleFromCurrent(int targetOffset, Animation.AnimationListener listener) {
        animStartOffset = targetOffset;
        animStartScale = circleView.getScaleX();
        Animation shrinkAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                float targetScale = animStartScale + (-animStartScale * interpolatedTime);
                setAnimationProgress(targetScale);
                applyAnimatedOffset(interpolatedTime);
            }
        };
        shrinkAnimation.setDuration(SHRINK_DURATION_MS);
        scaleDownToStartAnimation = shrinkAnimation;
        if (listener != null) {
            circleView.setAnimationListener(listener);
        }
        circleView.clearAnimation();
        isAnimationRunning = false;
        circleView.startAnimation(scaleDownToStartAnimation);
    }

    /**
     * Makes the indicator visible and grows it from scale 0 to 1 over the medium animation time.
     * The custom branch does not touch isAnimationRunning directly.
     */
    private void animateScaleUp(Animation.AnimationListener listener) {
        if (customIndicator) {
            getActiveIndicator().setVisibility(View.VISIBLE);
        } else {
            circleView.setVisibility(View.VISIBLE);
            progressDrawable.setAlpha(255);
        }
        Animation scaleAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                setAnimationProgress(interpolatedTime);
            }
        };
        scaleAnimation.setDuration(mediumAnimationDuration);
        scaleUpAnimation = scaleAnimation;
        if (customIndicator) {
            scaleUpAnimation.setAnimationListener(listener);
            getActiveIndicator().clearAnimation();
            getActiveIndicator().startAnimation(scaleUpAnimation);
            return;
        }
        if (listener != null) {
            circleView.setAnimationListener(listener);
        }
        circleView.clearAnimation();
        isAnimationRunning = false;
        circleView.startAnimation(scaleUpAnimation);
    }

    /**
     * Both distances default to 64dp. Inline without a fixed end, the end becomes diameter plus
     * twice the inset, and the trigger is 10% beyond it. At density 2 that is 80 + 96 = 176 and a
     * trigger of 193.6. Each call overwrites distanceToTriggerSync, so a value from
     * setDistanceToTriggerSync lasts only until the next call here.
     */
    private void updateDistances() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        distanceToTriggerSync = progressViewEndOffset = Math.round(DEFAULT_PROGRESS_END_OFFSET_DP * metrics.density);
        if (isInlinePlacement() && !fixedEndOffset) {
            progressViewEndOffset = Math.round(progressCircleDiameter + indicatorInset * 2f);
            distanceToTriggerSync = progressViewEndOffset * 1.1f;
        }
    }

    private void resetTargetOffsets() {
        updateDistances();
        progressViewStartOffset = getInitialTargetOffset();
        // A refresh in progress keeps the indicator at the new refresh offset; otherwise it
        // returns to the new start offset.
        currentTargetOffsetTop = refreshing ? getRefreshEndOffset() : progressViewStartOffset;
    }

    /**
     * Keeps the current drawable unless there is none, the factory is not reusable, or a new
     * factory was set. A replacement inherits the old drawable's colors.
     */
    private void updateIndicatorDrawable() {
        if (progressDrawable != null
                && progressDrawableFactory.isReusable()
                && !drawableFactoryChanged) {
            return;
        }
        SwipeProgressDrawable oldDrawable = progressDrawable;
        progressDrawable = progressDrawableFactory.createDrawable();
        if (oldDrawable != null) {
            progressDrawable.setColorSchemeColors(oldDrawable.getColorSchemeColors());
        }
        circleView.setImageDrawable(progressDrawable);
        drawableFactoryChanged = false;
    }

    /**
     * Syncs visibility and the indicator callback with currentTargetOffsetTop. In Overlay,
     * progress is the distance past the start divided by the trigger. For example, start -80 and
     * offset 48 give 128/128 = 1. Inline, the indicator is visible once the offset passes the
     * start. There the built-in spinner is started when refreshing, and a refresh that is ending
     * still reports as active.
     */
    private void refreshIndicatorState() {
        View indicatorView = getActiveIndicator();
        if (indicatorView == null) {
            return;
        }

        if (isOverlay()) {
            int contentOffset = Math.max(0, currentTargetOffsetTop - progressViewStartOffset);
            boolean visible = contentOffset > 0;
            indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (indicatorCallback != null) {
                float progressFraction = distanceToTriggerSync > 0
                        ? (float) contentOffset / distanceToTriggerSync
                        : 0f;
                notifyIndicatorCallback(refreshing ? 1f : progressFraction, refreshing && visible);
            }
            return;
        }

        boolean visible = currentTargetOffsetTop > progressViewStartOffset;
        indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (isInlinePlacement() && !customIndicator && refreshing && visible && !progressDrawable.isRunning()) {
            progressDrawable.setAlpha(255);
            progressDrawable.start();
        }

        if (indicatorCallback == null) {
            return;
        }
        float progressFraction = distanceToTriggerSync > 0
                ? currentTargetOffsetTop / distanceToTriggerSync
                : 0f;
        boolean active = (refreshing || isRefreshAnimating) && visible;
        notifyIndicatorCallback(active ? 1f : progressFraction, active);
    }

    /**
     * Pixels the indicator is opened beyond its minimum, never negative; drawChild uses it as the
     * clip height.
     */
    private int getPullDistance() {
        return Math.max(0, currentTargetOffsetTop - getMinTargetOffset());
    }

    /**
     * Positions the inline indicator through translationY rather than layout, since its layout top
     * stays at the padding top. The translation is skipped until the view has been measured, and
     * it is applied only when it changes.
     */
    private void updateIndicatorLayout() {
        View indicatorView = getActiveIndicator();
        updateTargetTranslation();
        if (indicatorView != null) {
            int translationY = 0;
            if (isInlinePlacement()) {
                int measuredHeight = indicatorView.getMeasuredHeight();
                if (measuredHeight > 0) {
                    translationY = getIndicatorTargetTop() - indicatorView.getTop();
                }
            }
            if (translationY != lastProgressTranslation) {
                indicatorView.setTranslationY(translationY);
                lastProgressTranslation = translationY;
            }
        }
        refreshIndicatorState();
        postInvalidateOnAnimation();
    }

    /**
     * Translates the content by the inline pull distance, or by 0 in Overlay. Only the change
     * since the last call is applied, so switching to Overlay removes exactly what this class
     * added.
     */
    private void updateTargetTranslation() {
        if (targetView == null) {
            return;
        }
        final int targetTranslation = isInlinePlacement() ? currentTargetOffsetTop : 0;
        final int delta = targetTranslation - targetTranslationOffset;
        if (delta == 0) {
            return;
        }
        targetView.setTranslationY(targetView.getTranslationY() + delta);
        targetTranslationOffset = targetTranslation;
    }

    /**
     * Top the indicator should appear at. CenterInHeader centers it in the opened gap once there
     * is a pull: a pull of 176 with an 80px indicator gives an inset of 48. Otherwise the fixed
     * inset is used.
     */
    private int getIndicatorTargetTop() {
        View indicatorView = getActiveIndicator();
        final int top = isInlinePlacement() ? getOverlayTopOffset() : getPaddingTop();
        final int pullDistance = getPullDistance();
        final int inset = indicatorPlacement == RefreshPlacement.CenterInHeader && pullDistance > 0
                ? Math.max(0, (pullDistance - indicatorView.getMeasuredHeight()) / 2)
                : Math.round(indicatorInset);
        return top + inset;
    }

    /**
     * Finger travel counts at half rate. When a drag resumes on an opened inline refresh, the
     * existing opening is added. For example, starting opened at 176 and moving 40px gives 20 +
     * 176 = 196.
     */
    private float getDragDistance(float y) {
        float dragDistance = (y - dragStartY) * DRAG_RATE;
        if (isInlinePlacement() && dragDistance > 0f && wasAboveStart) {
            dragDistance += dragStartOffset - progressViewStartOffset;
        }
        return dragDistance;
    }

    private void saveDragStart() {
        this.dragStartOffset = currentTargetOffsetTop;
        // Only an inline refresh that is already opened counts as starting above the start offset.
        this.wasAboveStart = isInlinePlacement() && refreshing && dragStartOffset > progressViewStartOffset;
    }


    private void resetNestedFlags() {
        nestedStartAtTop = false;
        nestedOverscrollPending = false;
        hasNestedOverscroll = false;
    }

    /**
     * Classes that wish to be notified when the swipe gesture correctly
     * triggers refresh should implement this interface.
     */
    public interface OnRefreshListener {
        /**
         * Called when a swipe gesture triggers a refresh.
         */
        void onRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching returns all indicator state to rest, so a later reattach does not show a
        // half-finished pull.
        reset();
    }

    private void animateToRefreshPosition(int targetOffset, Animation.AnimationListener listener) {
        animStartOffset = targetOffset;

        // A detached custom indicator is moved straight to the refresh offset, and the listener is
        // called synchronously, so the refresh logic still runs without a draw pass to drive the
        // animation.
        if (customIndicator && !isAttachedToWindow()) {
            setTargetOffsetTopAndBottom(getRefreshEndOffset() - currentTargetOffsetTop);
            progressDrawable.setArrowScale(0f);
            if (listener != null) {
                listener.onAnimationEnd(moveToRefreshAnimation);
            }
            return;
        }

        moveToRefreshAnimation.reset();
        moveToRefreshAnimation.setDuration(MOVE_TO_REFRESH_DURATION_MS);
        moveToRefreshAnimation.setInterpolator(decelerateInterpolator);
        // A custom indicator runs the animation on itself, with the listener attached to the
        // animation instead of to circleView.
        if (customIndicator) {
            moveToRefreshAnimation.setAnimationListener(listener);
            getActiveIndicator().clearAnimation();
            getActiveIndicator().startAnimation(moveToRefreshAnimation);
            return;
        }
        if (listener != null) {
            circleView.setAnimationListener(listener);
        }
        // Dropping the previous circle animation here may skip its end callback, so the running
        // flag is cleared before the new one starts.
        circleView.clearAnimation();
        isAnimationRunning = false;
        circleView.startAnimation(moveToRefreshAnimation);
    }

    private void animateToStartPosition(int targetOffset,
                                        Animation.AnimationListener listener) {
        // Inline with nothing pulled, a custom indicator has no distance to travel and snaps. A
        // detached one also snaps, because nothing would drive the animation.
        boolean shouldSnapWithoutPosition = isInlinePlacement() && getPullDistance() <= 0;
        if (customIndicator && (!isAttachedToWindow() || shouldSnapWithoutPosition)) {
            animStartOffset = targetOffset;
            applyAnimatedOffset(1f);
            if (listener != null) {
                listener.onAnimationEnd(moveToStartAnimation);
            }
            return;
        }

        if (customIndicator) {
            animStartOffset = targetOffset;
            moveToStartAnimation.reset();
            moveToStartAnimation.setDuration(MOVE_TO_START_DURATION_MS);
            moveToStartAnimation.setInterpolator(decelerateInterpolator);
            moveToStartAnimation.setAnimationListener(listener);
            getActiveIndicator().clearAnimation();
            getActiveIndicator().startAnimation(moveToStartAnimation);
            return;
        }

        // The built-in circle either shrinks while moving back or just slides back, depending on
        // useScale.
        if (useScale) {
            // Scale the item back down
            animateScaleFromCurrent(targetOffset, listener);
        } else {
            animStartOffset = targetOffset;
            moveToStartAnimation.reset();
            moveToStartAnimation.setDuration(MOVE_TO_START_DURATION_MS);
            moveToStartAnimation.setInterpolator(decelerateInterpolator);
            if (listener != null) {
                circleView.setAnimationListener(listener);
            }
            circleView.clearAnimation();
            isAnimationRunning = false;
            circleView.startAnimation(moveToStartAnimation);
        }
    }

    /**
     * Scales the built-in circle and forwards the same value to its drawable. It does nothing for
     * a custom indicator.
     */
    void setAnimationProgress(float progress) {
        if (customIndicator) {
            return;
        }
        circleView.setScaleX(progress);
        circleView.setScaleY(progress);
        progressDrawable.setProgress(progress);
    }

    private void setColorViewAlpha(int targetAlpha) {
        if (customIndicator) {
            return;
        }
        circleView.getBackground().setAlpha(targetAlpha);
        progressDrawable.setAlpha(targetAlpha);
    }

    private static final int SHRINK_DURATION_MS = 150;
    private static final int MOVE_TO_REFRESH_DURATION_MS = 200;
    private static final int MOVE_TO_START_DURATION_MS = 200;

    /**
     * Interpolates from animStartOffset toward the start offset. For example, from 176 to 0 at
     * time 0.5 gives 88, which becomes a relative shift against the current position.
     */
    void applyAnimatedOffset(float interpolatedTime) {
        final int targetOffset = animStartOffset + (int) ((progressViewStartOffset - animStartOffset) * interpolatedTime);
        final int currentTop = !isInlinePlacement() && !customIndicator ? circleView.getTop() : currentTargetOffsetTop;
        final int offset = targetOffset - currentTop;
        setTargetOffsetTopAndBottom(offset);
    }

    /**
     * Applies a relative shift. Inline, the result is clamped at the start offset and the content
     * and indicator positions are recomputed. In Overlay the indicator view is physically offset
     * and raised above siblings, and the cached offset is re-read from its top. Only the custom
     * branch refreshes visibility and callbacks here.
     */
    void setTargetOffsetTopAndBottom(int offset) {
        if (isInlinePlacement()) {
            currentTargetOffsetTop = Math.max(progressViewStartOffset, currentTargetOffsetTop + offset);
            updateIndicatorLayout();
            return;
        }
        if (customIndicator) {
            View indicatorView = getActiveIndicator();
            indicatorView.bringToFront();
            ViewCompat.offsetTopAndBottom(indicatorView, offset);
            currentTargetOffsetTop = indicatorView.getTop();
            refreshIndicatorState();
            postInvalidateOnAnimation();
            return;
        }
        circleView.bringToFront();
        ViewCompat.offsetTopAndBottom(circleView, offset);
        currentTargetOffsetTop = circleView.getTop();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Inline indicators are clipped to the band between the clip top and the pull distance
        // below it, so they appear revealed in the gap the content leaves.
        if (isInlinePlacement() && child == getActiveIndicator()) {
            int clipTop = getIndicatorTopPadding();
            int clipBottom = clipTop + getPullDistance();
            if (clipBottom <= clipTop) {
                // With nothing opened, the indicator is skipped entirely unless it is animating.
                // An animating one is still drawn with an empty clip, because legacy view
                // animations advance during drawing.
                if (child.getAnimation() == null) {
                    return false;
                }
                clipBottom = clipTop;
            } else if (allowInContentIndicatorOverflow && inContentTopInset > 0) {
                clipBottom = Math.max(clipBottom, Math.round(child.getBottom() + child.getTranslationY()));
            }

            int saveCount = canvas.save();
            canvas.clipRect(getPaddingLeft(), clipTop, getWidth() - getPaddingRight(), clipBottom);
            boolean drawn = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(saveCount);
            return drawn;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Inline with an in-content inset, the indicator is drawn last, over the content. Without one
     * it is drawn first, behind the content. For example, with three children and the indicator at
     * index 1, the order is 1, 0, 2. In Overlay the circle found in onMeasure is drawn last.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (isInlinePlacement()) {
            int indicatorIndex = indexOfChild(getActiveIndicator());
            if (indicatorIndex < 0) {
                return i;
            }
            if (inContentTopInset > 0) {
                if (i == childCount - 1) {
                    return indicatorIndex;
                }
                return i >= indicatorIndex ? i + 1 : i;
            }
            if (i == 0) {
                return indicatorIndex;
            }
            return i <= indicatorIndex ? i - 1 : i;
        }
        if (indicatorChildIndex < 0) {
            return i;
        }
        if (i == childCount - 1) {
            // Draw the selected child last
            return indicatorChildIndex;
        } else if (i >= indicatorChildIndex) {
            // Move the children after the selected child earlier one
            return i + 1;
        } else {
            // Keep the children before the selected child the same
            return i;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The content fills the padded area. The indicator is centered horizontally, at
        // currentTargetOffsetTop in Overlay or at the padding top inline, where
        // updateIndicatorLayout then adds translationY.
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (targetView == null) {
            findTargetView();
        }
        if (targetView == null) {
            return;
        }
        final View child = targetView;
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        child.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
        int circleWidth = circleView.getMeasuredWidth();
        int circleHeight = circleView.getMeasuredHeight();
        if (customIndicator) {
            View indicatorView = getActiveIndicator();
            int indicatorWidth = indicatorView.getMeasuredWidth();
            int indicatorHeight = indicatorView.getMeasuredHeight();
            int centerX = width / 2;
            int indicatorLeft = centerX - indicatorWidth / 2;
            // Re-laying the overlay indicator at the cached offset keeps its pulled position,
            // which a new layout pass would otherwise undo after offsetTopAndBottom.
            int indicatorTop = currentTargetOffsetTop;
            if (isInlinePlacement()) {
                indicatorTop = getPaddingTop();
            }
            indicatorView.layout(indicatorLeft, indicatorTop, indicatorWidth + indicatorLeft,
                    indicatorHeight + indicatorTop);
            // The hidden circle stays at the start offset.
            int circleLeft = centerX - circleWidth / 2;
            circleView.layout(circleLeft, progressViewStartOffset, circleLeft + progressCircleDiameter,
                    progressCircleDiameter + progressViewStartOffset);
        } else {
            int circleTop = currentTargetOffsetTop;
            if (isInlinePlacement()) {
                circleTop = getPaddingTop();
            }
            int centerX = width / 2;
            int halfCircleWidth = circleWidth / 2;
            circleView.layout(centerX - halfCircleWidth, circleTop, centerX + halfCircleWidth,
                    circleHeight + circleTop);
        }
        // Layout may change the content's top and the indicator's measured size, so the inline
        // position and custom visibility are recomputed afterwards.
        if (isInlinePlacement() || customIndicator) {
            updateIndicatorLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (targetView == null) {
            findTargetView();
        }
        if (targetView == null) {
            return;
        }

        // The content is measured exactly to the padded size, and each indicator to the diameter
        // square; with no content child, only the default measurement is done.
        targetView.measure(MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        circleView.measure(MeasureSpec.makeMeasureSpec(progressCircleDiameter, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(progressCircleDiameter, MeasureSpec.EXACTLY));
        View indicatorView = getActiveIndicator();
        if (indicatorView != circleView) {
            indicatorView.measure(MeasureSpec.makeMeasureSpec(progressCircleDiameter, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(progressCircleDiameter, MeasureSpec.EXACTLY));
        }

        // Recomputed each pass, so the overlay drawing order follows the circle's current child
        // index.
        indicatorChildIndex = -1;
        // Get the index of the circleview
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) == circleView) {
                indicatorChildIndex = index;
                break;
            }
        }
    }

    public int getProgressViewStartOffset() {
        return progressViewStartOffset;
    }

    public int getProgressViewEndOffset() {
        return progressViewEndOffset;
    }

    public int getProgressCircleDiameter() {
        return progressCircleDiameter;
    }

    /**
     * Child-side nested scroll calls are delegated to the helper, which forwards them to this
     * view's own nested scrolling parent.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports the axes accepted in onNestedScrollAccepted, tracked by the parent helper.
        return nestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        findTargetView();

        final int action = ev.getActionMasked();

        // A new touch sequence ends any pending-up block.
        if (hasPendingUpEvent && action == MotionEvent.ACTION_DOWN) {
            hasPendingUpEvent = false;
        }

        // Overlay refuses pulls while refreshing, but inline allows dragging an opened refresh.
        // Pulls are refused entirely while an inline refresh is ending, while nested scroll owns
        // the gesture, and while the content can still scroll up.
        if (!isEnabled() || hasPendingUpEvent || isRefreshAnimating || canChildScrollUp() || nestedScrolling
                || (!isInlinePlacement() && refreshing)) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isAnimationRunning) {
                    return false;
                }
                // On touch down the indicator is snapped back to rest, except an opened inline
                // refresh, which stays put so the new drag continues from it.
                if (isInlinePlacement() && (!refreshing || currentTargetOffsetTop <= progressViewStartOffset)) {
                    setTargetOffsetTopAndBottom(progressViewStartOffset - currentTargetOffsetTop);
                } else if (!isInlinePlacement()) {
                    setTargetOffsetTopAndBottom(progressViewStartOffset - circleView.getTop());
                }
                saveDragStart();
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;
                final int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                touchStartY = ev.getY(index);
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER) {
                    Log.e(LOG_TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }
                if (isAnimationRunning) {
                    return false;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                startDragging(ev.getY(pointerIndex));
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                wasAboveStart = false;
                activePointerId = INVALID_POINTER;
                break;
        }

        // Events are intercepted only once startDragging has seen the slop crossed, so taps and
        // small moves still reach the content.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isAnimationRunning) {
            return false;
        }
        final int action = ev.getActionMasked();
        // While an inline refresh is ending, touches go through handleAnimatingTouch instead of
        // the normal path.
        if (isRefreshAnimating) {
            return handleAnimatingTouch(ev, action);
        }

        if (hasPendingUpEvent && action == MotionEvent.ACTION_DOWN) {
            hasPendingUpEvent = false;
        }

        if (!isEnabled() || hasPendingUpEvent || canChildScrollUp() || nestedScrolling) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }
        if (!isInlinePlacement() && refreshing) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;
                saveDragStart();
                break;

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    Log.e(LOG_TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }

                final float y = ev.getY(pointerIndex);
                startDragging(y);

                if (isBeingDragged) {
                    final float overscrollTop = getDragDistance(y);
                    // A drag back above its starting point is not handled here, so the spinner is
                    // not moved upward past its origin.
                    if (!(overscrollTop > 0)) {
                        return false;
                    }
                    // Once the pull is real, ancestors are asked not to intercept the rest of the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    moveSpinner(overscrollTop);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerIndex = ev.getActionIndex();
                if (pointerIndex < 0) {
                    Log.e(LOG_TAG, "Got ACTION_POINTER_DOWN event but have an invalid action index.");
                    return false;
                }
                activePointerId = ev.getPointerId(pointerIndex);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    Log.e(LOG_TAG, "Got ACTION_UP event but don't have an active pointer id.");
                    return false;
                }

                if (isBeingDragged) {
                    final float overscrollTop = getDragDistance(ev.getY(pointerIndex));
                    isBeingDragged = false;
                    // The release distance decides between refreshing, returning to the refresh
                    // offset, or collapsing.
                    finishSpinner(overscrollTop);
                }
                activePointerId = INVALID_POINTER;
                wasAboveStart = false;
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                wasAboveStart = false;
                return false;
        }

        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // In legacy mode, disallow requests are dropped while the content has not been laid out,
        // so this layout can still intercept then.
        if (legacyRequestDisallowIntercept && targetView != null && !ViewCompat.isLaidOut(targetView)) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(b);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return onStartNestedScroll(child, target, nestedScrollAxes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Only touch-driven scrolling is handled; non-touch flings never open or move the
        // indicator.
        if (type != ViewCompat.TYPE_TOUCH) {
            return false;
        }
        if (isInlinePlacement()) {
            // Inline accepts nested scroll during a refresh, so the user can push an opened
            // indicator closed. Overlay refuses while refreshing.
            return isEnabled() && !hasPendingUpEvent && !isRefreshAnimating
                    && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }
        return isEnabled() && !hasPendingUpEvent && !refreshing
                && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        // Dispatch up to the nested parent
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
        // Per-gesture state starts fresh, and the drag start is saved so an opened inline refresh
        // can be resumed.
        overscrollDistance = 0f;
        nestedScrolling = true;
        saveDragStart();
        nestedStartAtTop = !canChildScrollUp();
        nestedOverscrollPending = false;
        hasNestedOverscroll = false;
    }

    @Override
    public void onStopNestedScroll(View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        nestedScrollingParentHelper.onStopNestedScroll(target);
        nestedScrolling = false;
        // Finish the spinner for nested scrolling if we ever changed scroll.
        isBeingDragged = false;
        // On release: an ending refresh collapses, and an accumulated pull is finished like a
        // touch release. An inline refresh left partly opened collapses, and one still fully open
        // just syncs its state. Otherwise a reset is queued to run after the current event.
        if (isRefreshAnimating) {
            overscrollDistance = 0f;
            animateToStartPosition(currentTargetOffsetTop, refreshAnimationListener);
        } else if (overscrollDistance > 0) {
            finishSpinner(overscrollDistance);
            overscrollDistance = 0f;
        } else if (isInlinePlacement() && refreshing && currentTargetOffsetTop > progressViewStartOffset
                && currentTargetOffsetTop < progressViewEndOffset) {
            animateToStartPosition(currentTargetOffsetTop, null);
        } else if (isInlinePlacement() && refreshing) {
            refreshIndicatorState();
        } else {
            post(this::resetDeferred);
        }
        wasAboveStart = false;
        resetNestedFlags();
        stopNestedScroll();
    }

    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed,
                               final int dxUnconsumed, final int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH,
                scrollConsumed);
    }

    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed,
                               final int dxUnconsumed, final int dyUnconsumed, final int type) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, scrollConsumed);
    }

    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed,
                               final int dxUnconsumed, final int dyUnconsumed, final int type, @NonNull final int[] consumed) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        // The parent-side scroll is dispatched first, and what it adds to consumed[1] is
        // subtracted from the content's leftover.
        final int beforeTop = consumed[1];
        dispatchNestedScrollInWindow(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                childOffsetInWindow, type, consumed);
        final int remainingDy = dyUnconsumed - (consumed[1] - beforeTop);
        // When nothing remains after the parent, the original leftover plus the vertical shift of
        // this view in the window during dispatch is used instead.
        final int effectiveDy = remainingDy == 0 ? dyUnconsumed + childOffsetInWindow[1] : remainingDy;

        if (isInlinePlacement()) {
            if (effectiveDy < 0) {
                hasNestedOverscroll = true;
            }
            if (effectiveDy < 0 && !canChildScrollUp() && isNestedOverscrolling()) {
                // A nested pull resumed on an opened inline refresh seeds the accumulator with the
                // current opening, so the spinner continues from where it sits.
                if (wasAboveStart && overscrollDistance == 0f) {
                    overscrollDistance = currentTargetOffsetTop - progressViewStartOffset;
                }
                overscrollDistance += Math.abs(effectiveDy);
                moveSpinner(overscrollDistance);
                // The leftover is claimed so the content does not also overscroll.
                consumed[1] += remainingDy;
            }
            return;
        }
        if (effectiveDy < 0 && !canChildScrollUp()) {
            overscrollDistance += Math.abs(effectiveDy);
            moveSpinner(overscrollDistance);
            consumed[1] += remainingDy;
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

        final boolean atStartOffset = currentTargetOffsetTop == progressViewStartOffset;
        // A gesture that starts by scrolling the content up with the indicator at rest is marked,
        // so later downward movement in it will not pull the indicator.
        if (isInlinePlacement() && dy > 0 && atStartOffset && overscrollDistance == 0.0f
                && !hasNestedOverscroll) {
            nestedOverscrollPending = true;
        }

        // If we are in the middle of consuming, a scroll, then we want to move the spinner back up
        // before allowing the list to scroll
        if (dy > 0 && overscrollDistance > 0) {
            // Scrolling up first takes back the accumulated pull before the content scrolls. With
            // 50 accumulated, a dy of 80 consumes 50 and leaves 30 for the content. A dy of 30
            // consumes all of it and leaves 20 accumulated.
            if (dy > overscrollDistance) {
                consumed[1] = (int) overscrollDistance;
                overscrollDistance = 0;
            } else {
                overscrollDistance -= dy;
                consumed[1] = dy;
            }
            moveSpinner(overscrollDistance);
        }

        // An opened inline refresh with no accumulated pull is pushed closed by the remaining
        // upward scroll, never past the start offset.
        if (isInlinePlacement() && dy > consumed[1] && overscrollDistance == 0f && currentTargetOffsetTop > progressViewStartOffset) {
            int moveBy = Math.min(dy - consumed[1], currentTargetOffsetTop - progressViewStartOffset);
            consumed[1] += moveBy;
            setTargetOffsetTopAndBottom(-moveBy);
        }

        // With a fixed end offset, the circle is hidden as soon as upward scroll is left over for
        // the content.
        if (fixedEndOffset && dy > 0 && overscrollDistance == 0 && Math.abs(dy - consumed[1]) > 0) {
            circleView.setVisibility(View.GONE);
        }

        // Now let our nested parent consume the leftovers
        final int[] parentConsumed = this.parentOffsetInWindow;
        // The remaining scroll is offered to this view's own parent, and its consumption is added
        // to the totals.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY,
                                 boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // An upward fling on an opened inline refresh collapses the indicator and consumes the
        // fling, so the content does not scroll.
        if (isInlinePlacement() && refreshing && currentTargetOffsetTop > progressViewStartOffset && velocityY > 0f) {
            animateToStartPosition(currentTargetOffsetTop, null);
            return true;
        }
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Restoring uses setRefreshing, so a saved refresh reappears without notifying the
            // listener.
            setRefreshing(savedState.isRefreshing);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, refreshing);
    }

    /**
     * Set the factory that creates the drawable used for the progress indicator.
     *
     * @param factory custom factory
     */
    public void setProgressDrawableFactory(ProgressDrawableFactory factory) {
        // The new factory is used the next time updateIndicatorDrawable runs, which happens from
        // reset.
        this.progressDrawableFactory = factory;
        this.drawableFactoryChanged = true;
    }

    public void setIndicatorInset(float insetPx) {
        // Negative insets are clamped to 0. The distances are recomputed, because inline end
        // offsets depend on the inset.
        float clamped = Math.max(0f, insetPx);
        if (indicatorInset == clamped) {
            return;
        }
        indicatorInset = clamped;
        updateDistances();
        if (refreshing && currentTargetOffsetTop > 0) {
            // An opened refresh moves to the new refresh offset, which inline is the recomputed
            // end offset.
            int targetTop = isInlinePlacement() ? progressViewEndOffset : getRefreshEndOffset();
            setTargetOffsetTopAndBottom(targetTop - currentTargetOffsetTop);
        } else {
            updateIndicatorLayout();
        }
        requestLayout();
        postInvalidateOnAnimation();
    }

    public void setIndicatorPlacement(@NonNull RefreshPlacement placement) {
        if (indicatorPlacement == placement) {
            return;
        }
        boolean wasOverlay = isOverlay();
        findTargetView();
        // The content is located before the switch, so inline translation has a target to apply
        // to.
        indicatorPlacement = placement;
        if (isInlinePlacement()) {
            // Inline layering comes from drawing order and clipping, so the circle's elevation is
            // cleared; otherwise Z sorting would lift it over the content.
            ViewCompat.setZ(circleView, 0f);
        }
        // Offsets are rebuilt only when moving between Overlay and inline, since their start
        // offsets differ (minus the diameter versus 0). Switching between the two inline values
        // keeps the current pull.
        if (wasOverlay != isOverlay()) {
            resetTargetOffsets();
        }
        updateIndicatorLayout();
        requestLayout();
        postInvalidateOnAnimation();
    }

    public void setAllowInContentIndicatorOverflow(boolean allow) {
        if (allowInContentIndicatorOverflow == allow) {
            return;
        }
        allowInContentIndicatorOverflow = allow;
        postInvalidateOnAnimation();
    }

    public void setInContentTopInset(int insetPx) {
        int clampedInset = Math.max(0, insetPx);
        if (inContentTopInset == clampedInset) {
            return;
        }
        inContentTopInset = clampedInset;
        // The inset affects only inline drawing order, clipping and indicator position.
        if (isInlinePlacement()) {
            updateIndicatorLayout();
            requestLayout();
            postInvalidateOnAnimation();
        }
    }

    /**
     * @param enabled True to ignore disallow-intercept requests while the target view is not laid out.
     */
    @Deprecated
    public void setLegacyRequestDisallowInterceptTouchEventEnabled(boolean enabled) {
        legacyRequestDisallowIntercept = enabled;
    }

    /**
     * Set the color scheme resources for the refresh indicator.
     *
     * @param colorResIds An array of color resources to be used in the indicator.
     */
    public void setColorSchemeResources(@ColorRes int... colorResIds) {
        final Context context = getContext();
        // Resolves each color resource against the current theme, then applies the resulting
        // colors.
        int[] colorRes = new int[colorResIds.length];
        int i = 0;
        for (@ColorRes int colorResId : colorResIds) {
            colorRes[i++] = ContextCompat.getColor(context, colorResId);
        }
        setColorSchemeColors(colorRes);
    }

    /**
     * Set the colors used in the progress animation.
     *
     * @param colors colors
     */
    public void setColorSchemeColors(@ColorInt int... colors) {
        findTargetView();
        // Colors apply only to the built-in drawable; they are ignored once a custom indicator is
        // set.
        if (customIndicator) {
            return;
        }
        progressDrawable.setColorSchemeColors(colors);
    }

    /**
     * Set the background color of the progress spinner disc.
     *
     * @param colorRes Resource id of the color.
     */
    public void setProgressBackgroundColorSchemeResource(@ColorRes int colorRes) {
        setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Set the background color of the progress spinner disc.
     *
     * @param color Color as int
     */
    public void setProgressBackgroundColorSchemeColor(@ColorInt int color) {
        // The background color applies only to the built-in circle.
        if (customIndicator) {
            return;
        }
        circleView.setBackgroundColor(color);
    }

    /**
     * A mechanism for an application to programmatically set the refresh
     * state. This has no effect in regards to RefreshListeners being invoked.
     *
     * @param refreshing Whether or not the view should show refresh progress.
     */
    public void setRefreshing(boolean refreshing) {
        // Programmatic refresh never notifies the listener; only a triggering gesture or the
        // refresh key does.
        setRefreshingInternal(refreshing, false);
    }

    /**
     * Set the size of the progress spinner: 0 for large, 1 for default.
     *
     * @param size size
     */
    public void setSize(int size) {
        // Values other than 0 and 1 are ignored. The new diameter is used from the next measure
        // pass.
        if (size != 0 && size != 1) {
            return;
        }
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (size == 0) {
            progressCircleDiameter = (int) (metrics.density * 56);
        } else {
            progressCircleDiameter = (int) (metrics.density * 40);
        }
        // Force the drawable to be reattached after its size changes
        circleView.setImageDrawable(null);
        progressDrawable.setSize(size);
        circleView.setImageDrawable(progressDrawable);
    }

    private void reset() {
        // Inline, all gesture and nested-scroll tracking is cleared as well, so a collapse that
        // finished mid-gesture leaves nothing stale.
        isRefreshAnimating = false;
        if (isInlinePlacement()) {
            isBeingDragged = false;
            nestedScrolling = false;
            activePointerId = INVALID_POINTER;
            overscrollDistance = 0f;
            wasAboveStart = false;
            resetNestedFlags();
            isAnimationRunning = false;
        }
        if (customIndicator) {
            View indicatorView = getActiveIndicator();
            indicatorView.clearAnimation();
            indicatorView.setVisibility(View.GONE);
            // The callback is told directly, bypassing the de-duplication, and the caches are set
            // to match so the next change is still reported.
            if (indicatorCallback != null) {
                indicatorCallback.setIndicatorRefreshing(false);
                indicatorCallback.setIndicatorProgress(0f);
            }
            lastRefreshingState = false;
            lastProgressFraction = 0f;
            if (currentTargetOffsetTop != progressViewStartOffset) {
                setTargetOffsetTopAndBottom(progressViewStartOffset - currentTargetOffsetTop);
            }
            // The overlay custom indicator's real top is the reference after the shift.
            currentTargetOffsetTop = isInlinePlacement() ? progressViewStartOffset : indicatorView.getTop();
            refreshIndicatorState();
            return;
        }
        circleView.clearAnimation();
        isAnimationRunning = false;
        progressDrawable.stop();
        circleView.setVisibility(View.GONE);
        // Full alpha is restored now, so the next pull starts from an opaque indicator.
        setColorViewAlpha(MAX_ALPHA);
        // Return the circle to its start position
        if (useScale) {
            setAnimationProgress(0 /* animation complete and view is hidden */);
        } else {
            setTargetOffsetTopAndBottom(progressViewStartOffset - currentTargetOffsetTop);
        }
        if (isInlinePlacement()) {
            progressDrawable.setStartEndTrim(0f, 0f);
            progressDrawable.setArrowEnabled(false);
            currentTargetOffsetTop = progressViewStartOffset;
            refreshIndicatorState();
        } else {
            currentTargetOffsetTop = circleView.getTop();
        }
        // A changed or non-reusable factory takes effect here, while the indicator is hidden.
        updateIndicatorDrawable();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling returns the indicator to rest immediately.
        if (!enabled) {
            reset();
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // KEYCODE_REFRESH
        if (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == 285) {
            setRefreshingInternal(true, true);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shrinks the indicator from scale 1 to 0 over 150ms. A null listener also clears the circle's
     * previous listener.
     */
    void animateScaleDown(Animation.AnimationListener listener) {
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                setAnimationProgress(1 - interpolatedTime);
            }
        };
        animation.setDuration(SHRINK_DURATION_MS);
        scaleDownAnimation = animation;
        if (customIndicator) {
            scaleDownAnimation.setAnimationListener(listener);
            getActiveIndicator().clearAnimation();
            getActiveIndicator().startAnimation(scaleDownAnimation);
            return;
        }
        circleView.setAnimationListener(listener);
        circleView.clearAnimation();
        isAnimationRunning = false;
        circleView.startAnimation(scaleDownAnimation);
    }

    /**
     * Set the distance to trigger a sync
     *
     * @param distance distance
     */
    public void setDistanceToTriggerSync(int distance) {
        // Overridden by the next updateDistances call, which placement, inset and custom-indicator
        // changes trigger.
        distanceToTriggerSync = distance;
    }

    /**
     * Set the slingshot distance
     *
     * @param distance distance
     */
    public void setSlingshotDistance(int distance) {
        // Values of 0 or less make moveSpinner fall back to the end offset.
        slingshotDistance = distance;
    }

    /**
     * Replaces any earlier custom indicator while keeping the built-in circle as a hidden child.
     * The new view receives progress callbacks if it implements ProgressIndicatorCallback. Both
     * views start hidden, and the offsets are rebuilt for the new mode.
     */
    public void setIndicatorView(View view) {
        progressDrawable.stop();
        View previousIndicator = getActiveIndicator();
        if (previousIndicator != circleView) {
            removeView(previousIndicator);
        }
        customIndicator = true;
        indicatorView = view;
        indicatorCallback = view instanceof ProgressIndicatorCallback
                ? (ProgressIndicatorCallback) view
                : null;
        circleView.setVisibility(View.GONE);
        indicatorView.setVisibility(View.GONE);
        addView(indicatorView);
        resetTargetOffsets();
        updateIndicatorLayout();
        requestLayout();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingChildHelper.stopNestedScroll();
    }

    /**
     * Forwards touch scroll to the parent through the consumed-array variant, so the parent's
     * consumption is added into consumed.
     */
    public void dispatchNestedScrollInWindow(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    private static final int MAX_ALPHA = 255;
    /**
     * Finger travel is halved before it becomes pull distance.
     */
    private static final float DRAG_RATE = .5f;

    /**
     * The progress end offset in DP.
     */
    private static final int DEFAULT_PROGRESS_END_OFFSET_DP = 64;

    /**
     * Invalid pointer.
     */
    private static final int INVALID_POINTER = -1;
}
