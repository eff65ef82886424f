/*
 * Lets a view be dragged horizontally and, on release, either slides it off screen while fading it
 * out or animates it back into place. onTouch dispatches by action: down records the raw start
 * point and opens a VelocityTracker, and move decides when a swipe has begun, then moves and fades
 * the view. Up chooses between dismissing and restoring, and cancel restores. Per-gesture state
 * lives in the fields and is cleared by reset after up or cancel. The return value reports whether
 * a swipe is under way, so the view's own touch handling is bypassed only after a swipe starts.
 */
package ru.pelraro.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeToDismissTouchListener implements View.OnTouchListener {

    /**
     * downX and downY are raw screen coordinates taken at ACTION_DOWN; swipeOffsetX holds the last
     * horizontal drag distance.
     */
    private float downX;
    private float swipeOffsetX;
    private float downY;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationDuration;
    /**
     * Set to plus or minus touchSlop to match the drag direction and subtracted from the
     * translation, so the view does not jump by the slop when the swipe is recognised.
     */
    private int slopOffset;
    private VelocityTracker velocityTracker;

    private boolean swiping;

    public SwipeToDismissTouchListener(Context context, DismissCallback callback) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // Twenty times the system minimum, so only fast flicks qualify for a fling dismissal.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 20;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    private void restoreView(final View view) {
        view.animate()
                .translationX(0)
                .alpha(1)
                .setDuration(animationDuration)
                .setListener(null);
        // State is reset at once while the return animation is still playing.
        reset();
    }

    private void handleActionDown(final MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        // A new tracker is opened for each gesture and released in reset.
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    private void handleActionMove(final View view, final MotionEvent event) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }

        final float dx = event.getRawX() - downX;
        final float dy = event.getRawY() - downY;
        // A swipe starts when horizontal travel passes the slop and vertical travel is under half
        // of it: with slop 16, dx 40 and dy 15 qualifies, but dy 25 does not. Once set, swiping
        // stays true until reset.
        if (Math.abs(dx) > touchSlop && Math.abs(dy) < Math.abs(dx) / 2) {
            swiping = true;
            slopOffset = (dx > 0 ? touchSlop : -touchSlop);

            // Stops a parent such as a scrolling list from intercepting the rest of the gesture.
            view.getParent().requestDisallowInterceptTouchEvent(true);

            // The synthetic cancel makes the view drop any pressed state or pending click from the
            // gesture it was tracking.
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                    (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
            view.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
        }

        if (swiping) {
            swipeOffsetX = dx;
            view.setTranslationX(dx - slopOffset);
            // Alpha falls as the drag grows, clamped to the range 0 to 1: with width 300 and dx
            // 90, 2*(90/3)*2/300 = 0.4 gives alpha 0.6, and alpha reaches 0 at dx 225.
            view.setAlpha(Math.max(0f, Math.min(1f, 1f - Math.abs(2f * (dx / 3f)) * 2f / view.getWidth())));
        }
    }

    private void handleActionUp(final View view, final MotionEvent event) {
        // An up event with no preceding down has no tracker and is ignored.
        if (velocityTracker == null) {
            return;
        }
        final int width = view.getWidth();
        final float dx = event.getRawX() - downX;
        velocityTracker.addMovement(event);
        // Velocities are in pixels per second.
        velocityTracker.computeCurrentVelocity(1000);
        final float velocityX = velocityTracker.getXVelocity();
        final float absVelocityX = Math.abs(velocityX);
        final float absVelocityY = Math.abs(velocityTracker.getYVelocity());
        boolean dismiss = false;
        Direction direction = null;
        // Distance rule: dragging past half the width dismisses toward the sign of dx, so a width
        // of 300 needs |dx| greater than 150.
        if (Math.abs(dx) > width / 2f && swiping) {
            dismiss = true;
            direction = dx > 0 ? Direction.RIGHT : Direction.LEFT;
        } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                && absVelocityY < absVelocityX && swiping) {
            // Fling rule: the speed must lie between the limits and exceed the vertical speed, and
            // dismissal happens only when the velocity and dx have the same sign, so a fling back
            // toward the start restores the view.
            boolean dismissToRight = velocityX < 0 == dx < 0;
            direction = velocityTracker.getXVelocity() > 0 ? Direction.RIGHT : Direction.LEFT;
            dismiss = dismissToRight;
        }
        if (dismiss) {
            // The view slides one full width in the chosen direction while fading to transparent.
            view.animate()
                    .translationX(direction == Direction.RIGHT ? width : -width)
                    .alpha(0)
                    .setDuration(animationDuration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // no dismiss callback is kept, so there is nothing to notify
                            throw new NullPointerException();
                        }
                    });
        } else if (swiping) {
            // A swipe that was neither far enough nor fast enough springs back to the origin.
            view.animate()
                    .translationX(0)
                    .alpha(1)
                    .setDuration(animationDuration)
                    .setListener(null);
        }
        // State is reset at once; the animations started above keep running on their own.
        reset();
    }

    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        swipeOffsetX = 0;
        downX = 0;
        downY = 0;
        swiping = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Adds the last drag distance to the event's x, so the view's local coordinates follow the
        // finger despite its translation.
        event.offsetLocation(swipeOffsetX, 0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                handleActionDown(event);
                break;
            }
            case MotionEvent.ACTION_UP: {
                handleActionUp(view, event);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                restoreView(view);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                handleActionMove(view, event);
                break;
            }
        }
        // Returning true consumes the event, so the view's own click and press handling is
        // bypassed once swiping starts.
        return swiping;
    }

    private enum Direction {
        LEFT, RIGHT
    }

    public interface DismissCallback {
    }
}
