package ru.pelraro.ui.datepicker;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Moves a point either over a fixed time (mode 0, set by startScroll) or as a slowing fling (mode
 * 1, set by fling) that stops inside the given bounds. Call update() once per frame and read the
 * current position.
 */
public class FlingScroller
{
    private static float INFLEXION_1 = 0.4f;
    private static float TAIL_TENSION_2 = 1.0f - INFLEXION_1;
    private static final int NB_SAMPLES = 100;
    private static final float[] SPLINE_POSITION = new float[NB_SAMPLES + 1];
    private static float sViscousFluidScale;
    private static float sViscousFluidNormalize;

    private int mode;

    private int startX;
    private int startY;
    private int finalX;
    private int finalY;

    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private int currX;
    private int currY;

    private long startTime;
    private int duration;
    private float durationReciprocal;
    private float deltaX;
    private float deltaY;
    private boolean finished = true;
    private Interpolator interpolator;

    private float velocity;
    /**
     * Pixels per inch of the display.
     */
    private final float physicalCoeff;
    /**
     * Deceleration constant.
     */
    private float deceleration;

    /**
     * This is about 2.73 (ln 0.75 / ln 0.9). It sets how fling time and distance grow with
     * velocity.
     */
    private static float decayExponent = (float)(Math.log(0.75) / Math.log(0.9));
    private static float referenceVelocity = 800.0f;

    private boolean flywheel;

    /**
     * Fills SPLINE_POSITION with the share of the fling distance covered at 101 evenly spaced
     * times. For each time it bisects the curve parameter x until the time coordinate tx is within
     * 1e-5 of alpha. x_min carries over from the last sample, which is valid because tx grows with
     * x and alpha only grows.
     */
    static
    {
        float x_min = 0.0f;
        for (int i = 0; i <= NB_SAMPLES; i++)
        {
            final float alpha = i / (float) NB_SAMPLES;

            float x_max = 1.0f;
            float x, tx, coef;
            while (true)
            {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                // tx is a cubic Bezier with control points INFLEXION_1 and TAIL_TENSION_2. Line 83
                // gives the position, a Bezier with both control points at 1, which reduces to
                // coef + x^3.
                tx = coef * ((1.0f - x) * INFLEXION_1 + x * TAIL_TENSION_2) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5)
                {
                    break;
                }
                if (tx > alpha)
                {
                    x_max = x;
                }
                else
                {
                    x_min = x;
                }
            }
            SPLINE_POSITION[i] = coef + x * x * x;
        }
        // The last sample is set to exactly 1 so a finished fling lands on finalX/finalY and not
        // just within the bisection tolerance.
        SPLINE_POSITION[NB_SAMPLES] = 1.0f;

        // This controls the viscous fluid effect (how much of it)
        sViscousFluidScale = 8.0f;
        // must be set to 1.0 (used in viscousFluid())
        sViscousFluidNormalize = 1.0f;
        // sViscousFluidNormalize must be 1 while this runs so viscousFluid(1) gives the raw value.
        // After this line viscousFluid(1) returns 1.
        sViscousFluidNormalize = 1.0f / viscousFluid(1.0f);
    }

    public FlingScroller(Context context)
    {
        this(context, null);
    }

    public FlingScroller(Context context, Interpolator interpolator)
    {
        this(context, interpolator, true);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel)
    {
        this.interpolator = interpolator;
        final float density = context.getResources().getDisplayMetrics().density;
        // Pixels per inch. For example, density 2 gives 320.
        physicalCoeff = density * 160.0f;

        // Deceleration in pixels per second squared is friction × gravity × pixels per inch, so
        // this must come after physicalCoeff is set.
        deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
    }

    /**
     * Call this when you want to know the new location. Returns false if the
     * animation had already finished.
     */
    public boolean update()
    {
        if (finished)
        {
            return false;
        }

        // Once the elapsed time reaches the duration, the position snaps to the final point and
        // the scroll is marked finished.
        final int timePassed = (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);
        if (timePassed >= duration)
        {
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        else
        {
            switch (mode)
            {
                case 0:
                {
                    float x = timePassed * durationReciprocal;

                    if (null == interpolator)
                    {
                        x = viscousFluid(x);
                    }
                    else
                    {
                        x = interpolator.getInterpolation(x);
                    }

                    currX = startX + Math.round(x * deltaX);
                    currY = startY + Math.round(x * deltaY);
                    break;
                }
                case 1:
                {
                    final float t = (float)timePassed / duration;
                    // Here timePassed < duration, so t < 1 and index is 0..99. That keeps index +
                    // 1 inside the 101 samples.
                    final int index = (int)(NB_SAMPLES * t);
                    float currentState;
                    float durationDiff = (t - index / (float)NB_SAMPLES);
                    // Straight-line blend between neighbouring samples; the denominator equals
                    // 1/NB_SAMPLES. For t = 0.255, index is 25 and the result lies halfway between
                    // samples 25 and 26.
                    currentState = (SPLINE_POSITION[index] + durationDiff / ((index + 1) / (float)NB_SAMPLES - index / (float)NB_SAMPLES) * (SPLINE_POSITION[index + 1] - SPLINE_POSITION[index]));
                    final float distanceCoef = currentState;

                    currX = startX + Math.round(distanceCoef * (finalX - startX));
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = startY + Math.round(distanceCoef * (finalY - startY));
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // The fling can finish before its duration once both axes reach the final
                    // point after clamping.
                    if (currX == finalX && currY == finalY)
                    {
                        finished = true;
                    }
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     *
     * @param startX Starting point of the scroll (X)
     * @param startY Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per
     * second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per
     * second
     * @param minX Minimum X value. The scroller will not scroll past this
     * point.
     * @param maxX Maximum X value. The scroller will not scroll past this
     * point.
     * @param minY Minimum Y value. The scroller will not scroll past this
     * point.
     * @param maxY Maximum Y value. The scroller will not scroll past this
     * point.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
    {
        // Continue a scroll or fling in progress
        if (flywheel && !finished)
        {
            // Flywheel: the current speed is split along the old fling's direction. It is added to
            // the new velocity only when both axes keep their sign.
            float oldVel = getCurrVelocity();

            float dx = (finalX - this.startX);
            float dy = (finalY - this.startY);
            float hyp = (float)Math.sqrt(dx * dx + dy * dy);

            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelX = ndx * oldVel;
            float oldVelY = ndy * oldVel;
            if (Math.signum(velocityX) == Math.signum(oldVelX) && Math.signum(velocityY) == Math.signum(oldVelY))
            {
                velocityX += oldVelX;
                velocityY += oldVelY;
            }
        }

        mode = 1;
        finished = false;

        float velocity = (float)Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        this.velocity = velocity;
        // With v = 2000 the log argument is 0.4·2000/800 = 1, so l = 0, the duration is 1000 ms
        // and the distance is 800 px. With v = 0, l is -∞, so both duration and distance are 0 and
        // the fling ends at its start.
        final double l = Math.log(INFLEXION_1 * velocity / referenceVelocity);
        duration = (int)(1000.0 * Math.exp(l / (decayExponent - 1.0)));

        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;

        // These are the unit direction components. The value 1 for zero velocity has no effect
        // because the distance is then 0.
        final float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        final float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

        int totalDistance = (int)(referenceVelocity * Math.exp(decayExponent / (decayExponent - 1.0) * l));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        finalX = startX + Math.round(totalDistance * coeffX);
        // Pin to minX <= finalX <= maxX
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = startY + Math.round(totalDistance * coeffY);
        // Pin to minY <= finalY <= maxY
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    /**
     * Setting this to true stops update() from moving the position; currX/currY keep their last
     * values.
     */
    public final void setFinished(boolean finished)
    {
        this.finished = finished;
    }

    private float computeDeceleration(float friction)
    {
        // 386.0878 is standard gravity in inches per second squared
        return physicalCoeff * 386.0878f * friction;
    }

    /**
     * Linear slowdown from the fling's starting speed. timePassed is in ms, so /1000 converts to
     * seconds and the extra factor 2 halves the deceleration.
     */
    public float getCurrVelocity()
    {
        return velocity - deceleration * timePassed() / 2000.0f;
    }

    public final int getCurrY()
    {
        return currY;
    }

    public final int getFinalY()
    {
        return finalY;
    }

    public final int getStartY()
    {
        return startY;
    }

    public final boolean isFinished()
    {
        return finished;
    }

    /**
     * Below 1 (after scaling) the value rises slowly; above 1 it approaches 1 exponentially. The
     * second piece starts at 1/e, which is exactly where the first piece ends at 1, so the curve
     * is continuous.
     */
    static float viscousFluid(float x)
    {
        x *= sViscousFluidScale;
        if (x < 1.0f)
        {
            x -= (1.0f - (float)Math.exp(-x));
        }
        else
        {
            float start = 0.36787944117f;   // 1/e == exp(-1)
            x = 1.0f - (float)Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        x *= sViscousFluidNormalize;
        return x;
    }

    /**
     * With a duration of 0, the first update() ends the scroll, because timePassed >= duration is
     * checked before durationReciprocal is used.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        durationReciprocal = 1.0f / this.duration;
    }

    public int timePassed()
    {
        return (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);
    }
}
