/*
 * Rotates an image toward a target angle in degrees using a damped spring that advances one step
 * per onDraw. setTargetRotation either starts the animation or snaps every angle field to the
 * target. onDraw computes the next angle from the current and previous angles and the last two
 * frame gaps, applies it to the view's rotation, and invalidates until a step moves less than 0.01
 * degrees. Timestamps and angles go through RotationState, so an animation resumes after state is
 * restored.
 */
package com.vk.maps.compass

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.ImageView
import prmmr.RotationState
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin

@SuppressLint("AppCompatCustomView")
public class PhysicalRotationView : ImageView {
    /**
     * Time in milliseconds of the latest animation step; onDraw measures dt from it.
     */
    public var time1: Long = 0

    /**
     * Time of the step before time1, which gives the earlier frame gap nextDt.
     */
    public var previousAnimationTime: Long = 0

    public var currentRotation: Float = 0.toFloat()

    /**
     * Angle one step before currentRotation; the update uses 2 × current − previous as its
     * inertial estimate.
     */
    public var previousRotation: Float = 0.toFloat()

    public var targetRotation: Float = 0.toFloat()

    public var displayedRotation: Float = 0.toFloat()

    public var animating: Boolean = false

    /**
     * Weight of the inertial term; dividing it by dt and nextDt gives integralGain.
     */
    private val responsiveness = 0.1f

    private val damping = 10f

    /**
     * Weight of the sine pull toward targetRotation.
     */
    private val timeScale = 1000f

    public constructor(context: Context) : super(context)

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    public fun setTargetRotation(rotation: Float, animate: Boolean) {
        if (animate) {
            // Target changes under 0.01 degrees are ignored and cause no redraw.
            if (abs(this.targetRotation - rotation) > 0.01f) {
                this.targetRotation = rotation
                invalidate()
            }
            this.animating = true
        } else {
            // Snapping sets all four angles equal, so the next animated step starts from rest.
            this.currentRotation = rotation
            this.previousRotation = rotation
            this.targetRotation = rotation
            this.displayedRotation = rotation
            invalidate()
            animating = false
        }
    }

    override fun onDetachedFromWindow() {
        animating = false
        super.onDetachedFromWindow()

    }

    override fun onDraw(canvas: Canvas) {
        if (animating) {
            val time = System.currentTimeMillis()

            // Two draws in the same millisecond would make dt zero, so the animation stops
            // instead.
            if (time != time1) {
                var dt = (time - time1) / 1000f
                // A gap over 0.25 s, such as the first frame when time1 is still 0, is treated as
                // 0.25 s so one step stays bounded.
                if (dt > 0.25f) {
                    dt = 0.25f
                    // Moving time1 past now makes nextDt exceed 0.25 s and clamp as well; time1 is
                    // reset to now after the step.
                    time1 = time + (dt * 1000f).roundToLong()
                }
                var nextDt = (time1 - previousAnimationTime) / 1000f
                if (nextDt > 0.25f) {
                    nextDt = 0.25f
                }

                val integralGain = this.responsiveness / dt / nextDt
                val ratePart = this.damping / dt
                val magic = timeScale
                val integralPart = integralGain
                    .times(2 * currentRotation - previousRotation)
                // The sin·cos difference equals sin(target − current). Example: dt = nextDt =
                // 0.016 s, current = previous = 0 and target = 90 give integralGain ≈ 390.6 and
                // ratePart = 625, so the new angle is 1000 / 1015.6 ≈ 0.98 degrees.
                val newRotation =
                    (ratePart.times(currentRotation) + integralPart + magic * (sin(Math.toRadians(targetRotation.toDouble())) * cos(Math.toRadians(currentRotation.toDouble())) - sin(Math.toRadians(currentRotation.toDouble())) * cos(Math.toRadians(targetRotation.toDouble())))
                            .toFloat()) / (integralGain + ratePart)

                previousRotation = currentRotation
                currentRotation = newRotation
                previousAnimationTime = time1
                time1 = time

                // Animation ends once a step moves less than 0.01 degrees; that last small step is
                // not applied to the view.
                if (!(abs(this.displayedRotation - currentRotation) < 0.01f)) {
                    this.displayedRotation = currentRotation
                    this.rotation = displayedRotation

                } else {
                    this.animating = false
                }
            } else {
                animating = false
            }
        } else {
            this.rotation = currentRotation
        }

        super.onDraw(canvas)

        // Invalidating from onDraw schedules the next frame while the animation runs.
        if (animating) {
            invalidate()
        }
    }

    public override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // Expects the RotationState written by onSaveInstanceState; any other Parcelable fails the
        // cast with ClassCastException.
        val restoredBundle = parcelable as RotationState
        super.onRestoreInstanceState(restoredBundle.getSuperState())
        this.time1 = restoredBundle.animationTime
        this.previousAnimationTime = restoredBundle.previousAnimationTime
        this.targetRotation = restoredBundle.targetRotation
        this.currentRotation = restoredBundle.rotation
        this.previousRotation = restoredBundle.previousRotation
        this.displayedRotation = restoredBundle.displayedRotation
        this.animating = restoredBundle.animating
    }

    public override fun onSaveInstanceState(): Parcelable = RotationState(
        super.onSaveInstanceState(),
        this.time1,
        this.previousAnimationTime,
        this.currentRotation,
        this.previousRotation,
        this.targetRotation,
        this.displayedRotation,
        this.animating
    )
}
