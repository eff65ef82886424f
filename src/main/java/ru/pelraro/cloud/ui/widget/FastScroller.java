/*
 * A vertical drag strip laid beside a RecyclerView: it moves a handle along a track to mirror the
 * list's scroll position, and when a finger drags the handle it jumps the list to the matching
 * item and shows a section label in a bubble. setRecyclerView hooks a scroll listener that feeds
 * updatePositionFromRecycler and updateVisibility. Touch events go through handleTouch, which
 * drives setBubbleAndHandlePosition and setRecyclerViewPosition, and then through
 * dispatchScrollState. Both paths share the touching and scrolling flags, trackHeight and the
 * offsets. Until a list with enough items is attached, updateVisibility never shows the strip, and
 * visibility and bubble bounds are reported to the optional FastScrollerListener.
 */
package ru.pelraro.cloud.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PatternLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.treedb.UploadSortHelper;

public class FastScroller extends NestedScrollView {
    private TextView bubble;
    private View handle;
    private RecyclerView recyclerView;
    private UploadSortHelper.SortCodeSource sortTypeInformer;
    private View track;
    private FastScrollerListener changeListener;
    /**
     * Out-parameters reused on every ACTION_MOVE for nested scrolling: consumed receives what the
     * parent took before this view moves, offset the window shift.
     */
    private int[] nestedScrollOffset = new int[2];
    private int[] nestedScrollConsumed = new int[2];
    /**
     * Walked from last to first by dispatchScrollState; while null, no listener is told of drag,
     * settle or idle.
     */
    private List<RecyclerView.OnScrollListener> scrollListeners;

    /**
     * Reported to FastScrollerListener; set true when the strip fades in, and false only after the
     * hide animation has finished.
     */
    private boolean bubbleVisible = false;
    /**
     * Screen-space bounds of the bubble, rewritten in place on every handle move and passed as the
     * same instance each time.
     */
    private Rect bubbleRect = new Rect();
    /**
     * Together with touching (a finger holds the handle), this flag, true while the list is in any
     * non-idle scroll state, decides whether updateVisibility keeps the strip shown.
     */
    private boolean scrolling = false;
    private boolean touching = false;

    /**
     * Restarts from the active alpha and fades the whole strip to 0 over 300 ms, then marks it
     * INVISIBLE and re-runs updateVisibility so listeners learn bubbleVisible is false.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setAlpha(activeAlpha);
            animate().alpha(0f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.INVISIBLE);
                    bubbleVisible = false;
                    updateVisibility();
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            })
                    .setDuration(300)
                    .start();
        }
    };

    public FastScroller(Context context) {
        super(context);
        init(context);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Bounds value into [min, max]; if min exceeds max the result is max, e.g. clamp(0, -10, 5)
     * gives -10.
     */
    private int clamp(int min, int max, int value) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Pointer whose coordinates ACTION_MOVE follows; ACTION_POINTER_DOWN hands it to the newest
     * finger.
     */
    private int activePointerId = -1;
    private int height;
    private int lastTouchX;
    private int lastTouchY;

    private ObjectAnimator fadeAnimator = null;

    /**
     * Cancelling a running fade first fires its cancel callback; on either end or cancel the
     * bubble becomes INVISIBLE and the slot is cleared, so fadeInBubble can test for that state.
     */
    private void fadeOutBubble() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        fadeAnimator = ObjectAnimator.ofFloat(bubble, "alpha", activeAlpha, 0f).setDuration(100);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bubble.setVisibility(INVISIBLE);
                fadeAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                bubble.setVisibility(INVISIBLE);
                fadeAnimator = null;
            }
        });
        fadeAnimator.start();
    }

    /**
     * -1 means unset; onSizeChanged subtracts topOffset only when it is positive.
     */
    private float topOffset = -1;
    private float bottomOffset = -1;

    /**
     * Inflates the fast_scroller layout into this view and looks up bubble, track and handle,
     * which every other method assumes exist; clipping is off so children may draw outside their
     * own bounds.
     */
    private void init(Context context) {
        setClipChildren(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.fast_scroller, this, true);
        bubble = findViewById(R.id.fastscroller_bubble);
        track = findViewById(R.id.fastscroller_track);
        handle = findViewById(R.id.fastscroller_handle);
        setAlpha(activeAlpha);
        updateVisibility();
    }

    /**
     * DRAGGING while touching, otherwise a release. Listeners are only called when this differs
     * from the stored state; a release is announced as SETTLING then IDLE, and IDLE is what gets
     * stored.
     */
    private void dispatchScrollState() {
        int state = touching ? RecyclerView.SCROLL_STATE_DRAGGING : RecyclerView.SCROLL_STATE_SETTLING;
        if (state != this.scrollState) {
            if (scrollListeners != null) {
                if (state == RecyclerView.SCROLL_STATE_SETTLING) { // after a drag the listeners get settling first, then idle
                    for (int i = scrollListeners.size() - 1; i >= 0; i--) {
                        this.scrollListeners.get(i).onScrollStateChanged(recyclerView, state);
                    }
                    state = RecyclerView.SCROLL_STATE_IDLE;
                }
                for (int i = scrollListeners.size() - 1; i >= 0; i--) {
                    this.scrollListeners.get(i).onScrollStateChanged(recyclerView, state);
                }
            }
            scrollState = state;
        }
    }

    /**
     * Recomputes trackHeight from height and repositions the handle from the list; passing the
     * current value does nothing.
     */
    public void setTopOffset(float topOffset) {
        if (this.topOffset != topOffset) {
            this.topOffset = topOffset;
            trackHeight = height - (int) topOffset;
            updatePositionFromRecycler(recyclerView);
        }
    }

    public void setBottomOffset(float bottomOffset) {
        if (this.bottomOffset != bottomOffset) {
            this.bottomOffset = bottomOffset;
            trackHeight = height - (int) bottomOffset;
            updatePositionFromRecycler(recyclerView);
        }
    }

    /**
     * Shows the bubble only if it has text, then fades its alpha from 0 to the active alpha in 100
     * ms, replacing any running bubble fade.
     */
    private void fadeInBubble() {
        if (!TextUtils.isEmpty(bubble.getText())) {
            bubble.setVisibility(VISIBLE);
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        fadeAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 0f, activeAlpha).setDuration(100);
        fadeAnimator.start();
    }

    /**
     * For PatternLayoutManager the ratio is first visible position over item count, otherwise
     * pixel scroll offset over pixel range. Example: offset 250 of range 1000, topOffset 40,
     * trackHeight 800 gives 40 + 800 × 0.25 = 240. A zero range does not throw, since the division
     * is in float.
     */
    private
    void updatePositionFromRecycler(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        int offset;
        int range;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof PatternLayoutManager) {
            offset = ((PatternLayoutManager) layoutManager).findFirstVisibleItemPosition();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            range = adapter == null ? 0 : adapter.getItemCount();
        } else {
            offset = recyclerView.computeVerticalScrollOffset();
            range = recyclerView.computeVerticalScrollRange();
        }
        float pos = ((float) offset) / ((float) range);
        setBubbleAndHandlePosition(topOffset + (trackHeight * pos));
    }

    /**
     * Only an adapter that is a FastScrollSectionProvider is asked for a label, with the sort code
     * from sortTypeInformer or 0 if none is set; the label is upper-cased and parsed as HTML. A
     * null label empties the bubble and sets it GONE; other adapters leave the bubble as it is.
     */
    private void updateSectionText(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int cameraSortCode = sortTypeInformer != null ? sortTypeInformer.getSortCode() : 0;
        if (adapter instanceof FastScrollSectionProvider) {
            String text = ((FastScrollSectionProvider) adapter).format(position, cameraSortCode);
            if (text != null) {
                bubble.setText(Html.fromHtml(text.toUpperCase()));
                bubble.setVisibility(VISIBLE);
            } else {
                bubble.setText("");
                bubble.setVisibility(GONE);
            }
        }
    }

    /**
     * Usable track length in pixels, used both to place the handle and to turn a finger position
     * into a list proportion.
     */
    private int trackHeight;

    /**
     * The strip is wanted only for an attached adapter with more than 35 items under a
     * GridLayoutManager or more than 30 otherwise, and only while touching or scrolling. A visible
     * strip no longer wanted gets a hide posted after 1 s; a wanted one cancels it. A hidden strip
     * that is wanted fades in from 0 over 150 ms.
     */
    private void updateVisibility() {
        boolean show = false;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter;
            int threshold;
            if ((adapter = recyclerView.getAdapter()) != null) {
                int base = adapter.getItemCount();
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    threshold = 35;
                } else {
                    threshold = 30;
                }
                show = base > threshold;
            }
        }

        boolean ok = show;
        // Non-short-circuit AND: ok stays true only if show is true and either flag is set.
        ok &= touching | scrolling;

        if (getVisibility() == VISIBLE) {
            if (!ok) {
                postDelayed(hideRunnable, 1000);
            } else {
                removeCallbacks(hideRunnable);
            }
        } else if (ok) {
            setAlpha(0f);
            setVisibility(VISIBLE);
            // Clearing the listener drops the one hideRunnable attached, so this fade-in does not
            // end by setting the strip INVISIBLE.
            animate().alpha(activeAlpha).setDuration(150).setListener(null).start();
            removeCallbacks(hideRunnable);
            bubbleVisible = true;
        }

        // Listeners are told on every call, whether or not anything changed.
        if (changeListener != null) {
            changeListener.onChanged(bubbleVisible, bubbleRect);
        }
    }

    /**
     * Target the smooth handle move heads for; handleStep is the per-frame move, a tenth of the
     * distance when the move started.
     */
    float targetHandleY = 0;
    float handleStep = 0;

    /**
     * Reposts itself each animation frame until the gap is within one step, then takes the exact
     * remainder so the handle lands on target. Example: from 100 to 210 the step is 11 and the
     * handle arrives after 10 frames.
     */
    Runnable handleSmoothRunnable = new Runnable() {
        @Override
        public void run() {
            float y = handle.getY();
            if (Math.abs(targetHandleY - y) <= Math.abs(handleStep)) {
                //finishing smooth scroll
                handleStep = targetHandleY - y;
            } else {
                FastScroller.this.postOnAnimation(this);
            }

            y += handleStep;
            handle.setY(y);
        }
    };

    /**
     * Centres the handle on y within 0 to trackHeight − handleHeight; e.g. y 240 with a 60 px
     * handle targets 210. The bubble itself is not moved here; only its screen bounds are measured
     * and sent to the listener.
     */
    private void setBubbleAndHandlePosition(float y) {
        int bubbleHeight = bubble.getHeight();

        int handleHeight = handle.getHeight();
        targetHandleY = clamp(0, trackHeight - handleHeight, (int) (y - handleHeight / 2));
        float y2 = handle.getY();
        if (targetHandleY != y2) {
            //start smooth scrolling;
            handleStep = (targetHandleY - y2) / 10.0f;
            this.postOnAnimation(handleSmoothRunnable);
        }
        int[] bubbleLoc = new int[2];
        bubble.getLocationOnScreen(bubbleLoc);
        bubbleRect.top = bubbleLoc[1];
        bubbleRect.bottom = bubbleLoc[1] + bubbleHeight;
        bubbleRect.left = bubbleLoc[0];
        bubbleRect.right = bubbleLoc[0] + bubble.getWidth();
        if (changeListener != null) {
            changeListener.onChanged(bubbleVisible, bubbleRect);
        }
    }

    /**
     * A handle at 0 picks the first item and one within 5 px of the track end the last; otherwise
     * the proportion is (y − topOffset) / trackHeight. Example: y 440, topOffset 40, trackHeight
     * 800, 200 items gives index 100, and the clamp turns 1.0 into 199. The adapter must be
     * non-null; the chosen item is placed at the top.
     */
    private void setRecyclerViewPosition(float y) {
        if (recyclerView != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            float proportion;
            if (handle.getY() == 0) {
                proportion = 0f;
            } else if (handle.getY() + handle.getHeight() >= trackHeight - 5) {
                proportion = 1f;
            } else {
                proportion = (y - this.topOffset) / (float) trackHeight;
            }

            int targetPos = clamp(0, itemCount - 1, (int) (proportion * itemCount));
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(targetPos, 0);
            } else if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).scrollToPositionWithOffset(targetPos, 0);
            } else if (layoutManager instanceof PatternLayoutManager) {
                ((PatternLayoutManager) layoutManager).scrollToPositionWithOffset(targetPos, 0);
            }


            // Runs for any layout manager, so the bubble text follows the finger even when no
            // branch above scrolled.
            updateSectionText(targetPos);
        }
    }

    /**
     * Last state sent by dispatchScrollState; 0 is SCROLL_STATE_IDLE.
     */
    private int scrollState = 0;

    /**
     * Alpha of the shown strip: 0.8 at rest, 1.0 while the handle is held.
     */
    private float activeAlpha = 0.8f;

    /**
     * Returns whether the gesture is consumed. DOWN is taken only within the handle's vertical
     * span and the track's horizontal span; UP and CANCEL end the drag; MOVE drags handle and
     * list; other actions go to NestedScrollView.
     */
    public boolean handleTouch(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel.
                int x = (int) (event.getX() + 0.5f);
                int y = (int) (event.getY() + 0.5f);

                if (handle.getY() <= y && handle.getY() + handle.getHeight() >= y &&
                        track.getX() <= x && track.getX() + track.getWidth() >= x) {
                    lastTouchX = x;
                    lastTouchY = y;
                    startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                    // With a negative translation the hit box above reaches left of the track's
                    // layout position; touches in that extension are refused.
                    if(event.getX()<track.getX() - track.getTranslationX()){
                        return false;
                    }
                    activeAlpha = 1.0f;
                    setAlpha(1f);
                    if (fadeAnimator != null) {
                        fadeAnimator.cancel();
                    }
                    // Cancelling a fade-out has just set the bubble INVISIBLE, so this brings it
                    // back.
                    if (bubble.getVisibility() == View.INVISIBLE) {
                        fadeInBubble();
                    }

                    // A selected track marks a drag; onScrolled checks it so list feedback does
                    // not fight the finger.
                    track.setSelected(true);

                    touching = true;
                    updateVisibility();
                } else {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                track.setSelected(false);
                fadeOutBubble();
                stopNestedScroll();

                touching = false;
                // Back to resting alpha; updateVisibility then posts the delayed hide unless the
                // list is still scrolling.
                activeAlpha = 0.8f;
                setAlpha(0.8f);
                updateVisibility();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                touching = true;
                int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                if (pointerIndex < 0)
                    return false;
                int x = (int) (MotionEventCompat.getX(event, pointerIndex) + 0.5f);
                int y = (int) (MotionEventCompat.getY(event, pointerIndex) + 0.5f);
                // Last minus current, so moving the finger up gives positive dy; the parent is
                // first offered the negated vertical delta, and what it consumed is added back.
                int dx = lastTouchX - x;
                int dy = lastTouchY - y;
                if (dispatchNestedPreScroll(dx, -dy, nestedScrollConsumed, nestedScrollOffset)) {
                    dx += nestedScrollConsumed[0];
                    dy += nestedScrollConsumed[1];
                }

                lastTouchX = (int) (event.getX() + 0.5f);
                lastTouchY = (int) (event.getY() + 0.5f);
                // The handle follows the raw finger y, then the list jumps, and the vertical delta
                // is reported as consumed with the horizontal one as unconsumed.
                setBubbleAndHandlePosition(y);
                setRecyclerViewPosition(y);
                updateVisibility();
                dispatchNestedScroll(0, -dy, dx, 0, nestedScrollOffset);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The new finger's position becomes the baseline so the next MOVE does not jump by
                // the distance between fingers.
                activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
                lastTouchX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                lastTouchY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);
                touching = true;
                updateVisibility();
                return super.onTouchEvent(event);
            }
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h - (int) bottomOffset;
        trackHeight = topOffset > 0 ? height - (int) topOffset : height;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = handleTouch(event);

        // Runs after every touch event, handled or not, so listeners see drag start and release.
        dispatchScrollState();
        return handled;
    }

    /**
     * Receives whether the strip is shown and the bubble's screen rectangle; the same Rect is
     * reused, so copy it to keep it.
     */
    public interface FastScrollerListener {
        void onChanged(boolean visible, Rect rect);
    }

    public void setOnFastScrollerChangedListener(FastScrollerListener listener) {
        this.changeListener = listener;
    }

    public void setSortTypeInformer(UploadSortHelper.SortCodeSource sortTypeInformer) {
        this.sortTypeInformer = sortTypeInformer;
    }

    /**
     * The list must be non-null; each call adds another scroll listener to the given list.
     */
    public void setRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView rv, int newState) {
                        // Any non-idle state, dragging or settling, counts as scrolling.
                        scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                        updateVisibility();
                    }

                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        // While the handle is dragged the finger owns its position.
                        if (track.isSelected()) return;
                        updatePositionFromRecycler(rv);
                    }
                });
    }
}
