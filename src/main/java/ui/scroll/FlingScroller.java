/*
 * Computes scroll positions over time for two kinds of motion. Mode 0 is a timed scroll eased by
 * the viscous-fluid curve or by a supplied Interpolator. Mode 1 is a fling that slows at constant
 * deceleration and is clamped to given bounds. startScroll or fling/startFling set the start,
 * target and timing; the caller then polls computeScrollOffset, which derives currX/currY from the
 * elapsed animation time and marks the motion finished at its end. setFriction changes an active
 * fling's deceleration in place, and abortAnimation jumps straight to the target.
 */
package ui.scroll;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {

    private static float VISCOUS_FLUID_SCALE = 8.0f;
    private static float viscousFluidNormalize;
    static {
        // Set to 1 first because the field starts at 0 and viscousFluid multiplies by it; the raw
        // value at 1 then gives the factor that makes the curve end at exactly 1.
        viscousFluidNormalize = 1.0f;
        viscousFluidNormalize = 1.0f / viscousFluid(1.0f);
    }

    /**
     * 0 for a timed scroll and 1 for a fling; chooses the formula in computeScrollOffset.
     */
    private int mode;
    private int currX;
    private int currY;
    private int startX;
    private int startY;
    private int finalX;
    private int finalY;
    /**
     * Bounds used only by flings, both to clamp the target and to clamp each computed position.
     */
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;
    private long startTime;
    private int duration;
    /**
     * Milliseconds since startTime as of the last computeScrollOffset; setFriction relies on it.
     */
    private int timePassed;
    private float deceleration;
    private float velocity;
    private float durationReciprocal;
    private float deltaX;
    private float deltaY;
    private boolean finished;
    private final Interpolator interpolator;
    private final float flingFriction;
    /**
     * Unit vector of the fling direction; by default it points along +Y.
     */
    private float directionX = 0.0f;
    private float directionY = 1.0f;

    public FlingScroller(Context context) {
        this(context, null);
    }

    /**
     * Maps progress 0..1 to eased progress. Below x = 1 (val < 0.125) it is x − (1 − e^−x); beyond
     * that it is an exponential approach whose constant term 0.36787945 equals what the first
     * branch gives at x = 1, so the two pieces meet. Example: val 0.5 gives x = 4 and about 0.969
     * after normalising.
     */
    static float viscousFluid(float val) {
        float x = VISCOUS_FLUID_SCALE * val;
        if (x < 1.0f) {
            return (x - (1.0f - ((float) Math.exp(-x)))) * viscousFluidNormalize;
        } else {
            return (((1.0f - ((float) Math.exp(1.0f - x))) * 0.63212055f) + 0.36787945f) * viscousFluidNormalize;
        }
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final int getFinalX() {
        return this.finalX;
    }

    public final int getFinalY() {
        return this.finalY;
    }

    public final int getCurrX() {
        return this.currX;
    }

    public final int getCurrY() {
        return this.currY;
    }

    public void abortAnimation() {
        this.currX = this.finalX;
        this.currY = this.finalY;
        this.finished = true;
    }

    public void startScroll(int startX2, int startY2, int dx, int dy) {
        startScroll(startX2, startY2, dx, dy, 250);
    }

    /**
     * Records the target as start plus delta, along with the start time; nothing moves until
     * computeScrollOffset is polled.
     */
    public void startScroll(int startX2, int startY2, int dx, int dy, int duration2) {
        this.mode = 0;
        this.finished = false;
        this.duration = duration2;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.timePassed = 0;
        this.startX = startX2;
        this.startY = startY2;
        this.finalX = startX2 + dx;
        this.finalY = startY2 + dy;
        this.deltaX = (float) dx;
        this.deltaY = (float) dy;
        this.durationReciprocal = 1.0f / ((float) this.duration);
    }

    /**
     * Returns false only when the motion was already finished; the call that reaches the end still
     * returns true, so the caller sees the final position once.
     */
    public boolean computeScrollOffset() {
        float sc;
        if (this.finished) {
            return false;
        }
        int timePassedMillis = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
        this.timePassed = timePassedMillis;
        if (timePassedMillis < this.duration) {
            switch (this.mode) {
                case 0:
                    // Example: with duration 250 and 125 ms passed, x = 0.5; the viscous curve
                    // gives about 0.969, so with deltaY 100, currY is startY + 97.
                    float x = ((float) this.timePassed) * this.durationReciprocal;
                    if (this.interpolator == null) {
                        sc = viscousFluid(x);
                    } else {
                        sc = this.interpolator.getInterpolation(x);
                    }
                    this.currX = this.startX + Math.round(this.deltaX * sc);
                    this.currY = this.startY + Math.round(this.deltaY * sc);
                    break;
                case 1:
                    float time = ((float) this.timePassed) / 1000.0f;
                    // Distance along the fling path is v·t − a·t²/2 in pixels, with t in seconds;
                    // it is projected onto X and Y by the unit direction and clamped to the
                    // bounds.
                    float distance = (this.velocity * time) - (((this.deceleration * time) * time) / 2.0f);
                    this.currX = Math.min(this.startX + Math.round(this.directionX * distance), this.maxX);
                    this.currX = Math.max(this.currX, this.minX);
                    this.currY = Math.min(this.startY + Math.round(this.directionY * distance), this.maxY);
                    this.currY = Math.max(this.currY, this.minY);
                    break;
            }
            // The motion can end early when a clamped fling position already sits on the target.
            if (this.currX == this.finalX && this.currY == this.finalY) {
                this.finished = true;
            }
        } else {
            // Once the duration has passed, the position snaps to the exact target so rounding
            // never leaves the motion short.
            this.currX = this.finalX;
            this.currY = this.finalY;
            this.finished = true;
        }
        return true;
    }

    public void startFling(int startX2, int startY2, int velocityX, int velocityY, int minX2, int maxX2, int minY2, int maxY2, float friction) {
        this.deceleration = friction;
        this.mode = 1;
        this.finished = false;
        // Speed is the length of the velocity vector, and duration is the time constant
        // deceleration needs to bring it to zero. Example: velocity (0, 3000) with deceleration
        // 6000 gives 500 ms and a total distance of 3000²/12000 = 750 px.
        this.velocity = (float) Math.hypot((double) velocityX, (double) velocityY);
        this.duration = (int) ((this.velocity * 1000.0f) / this.deceleration);
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.timePassed = 0;
        this.startX = startX2;
        this.startY = startY2;
        // A zero velocity gives duration 0 and distance 0, so the first computeScrollOffset jumps
        // to the clamped start; the direction default avoids dividing by zero.
        this.directionX = this.velocity == 0.0f ? 1.0f : ((float) velocityX) / this.velocity;
        this.directionY = this.velocity == 0.0f ? 1.0f : ((float) velocityY) / this.velocity;
        int totalDistance = (int) ((this.velocity * this.velocity) / (this.deceleration * 2.0f));
        this.minX = minX2;
        this.maxX = maxX2;
        this.finalX = Math.min(startX2 + Math.round(((float) totalDistance) * this.directionX), this.maxX);
        this.finalX = Math.max(this.finalX, this.minX);
        this.minY = minY2;
        this.maxY = maxY2;
        this.finalY = Math.min(startY2 + Math.round(((float) totalDistance) * this.directionY), this.maxY);
        this.finalY = Math.max(this.finalY, this.minY);
    }

    public void fling(int startX2, int startY2, int velocityX, int velocityY, int minX2, int maxX2, int minY2, int maxY2) {
        startFling(startX2, startY2, velocityX, velocityY, minX2, maxX2, minY2, maxY2, this.flingFriction);
    }

    // Continues the current fling from its present position with the deceleration scaled by the factor
    public void setFriction(float friction) {
        // Uses timePassed from the last computeScrollOffset, so that must be called first; the
        // speed reached so far becomes the new start speed, and the current position becomes the
        // new start. Example: v 1000, deceleration 2000 and 250 ms passed give v 500; a factor of
        // 2 then gives deceleration 4000, 125 ms left and 31 px more.
        this.velocity = velocity - ((deceleration * timePassed) / 1000.0f);
        deceleration *= friction;
        duration = (int) ((velocity * 1000.0f) / deceleration);

        startX = currX;
        startY = currY;
        int totalDistance = (int) ((velocity * velocity) / (2.0f * deceleration));
        finalX = Math.min(startX + Math.round(totalDistance * directionX), maxX);
        finalX = Math.max(finalX, minX);
        finalY = Math.min(startY + Math.round(totalDistance * directionY), maxY);
        finalY = Math.max(finalY, minY);
        // Moving startTime up to the moment of that last poll makes elapsed time count from the
        // new start position.
        startTime += timePassed;
    }

    public float getFlingFriction() {
        return this.flingFriction;
    }

    public FlingScroller(Context context, Interpolator interpolator2) {
        this.directionX = 0.0f;
        this.directionY = 1.0f;
        this.timePassed = 0;
        // Starts finished, so computeScrollOffset returns false until a scroll or fling begins.
        this.finished = true;
        this.interpolator = interpolator2;
        // Pixels per inch from the display density, e.g. density 2 gives 320, so the fling
        // deceleration grows with screen density and the system scroll friction.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        this.flingFriction = ((386.0878f * ppi) * ViewConfiguration.getScrollFriction()) * 10.0f;
    }
}
