/*
 * Tracks a view's measured width and runs an auto-width animation. recordWidth stores each
 * measurement and returns the earlier width when it changed. startAnimation fixes the from and to
 * widths and the fraction at which the animation began, and interpolateWidth maps later fractions
 * onto that span. isExactSpec tells measuring whether a spec matches the expected width during an
 * animation.
 */
package app.button.animation

import android.view.View

/**
 * Centralized state machine for auto-width animation.
 * Manages animation state and measurement tracking.
 */
internal class WidthAnimationState {

    /**
     * -1 means no width is recorded yet.
     */
    private var lastWidthValue: Int = -1

    var lastWidth: Int
        get() = lastWidthValue
        set(value) {
            // Assigning lastWidth stops any running animation; recordWidth writes the backing
            // field and does not.
            lastWidthValue = value
            stopAnimating()
        }

    var expectedWidth: Int = -1

    val isAnimating: Boolean get() = animating

    fun interpolateWidth(fraction: Float): Int {
        // The overall fraction is remapped onto the part left at start.
        val progressToTarget = progressTowardsTarget(fraction)
        val width = (fromWidth + (toWidth - fromWidth) * progressToTarget).toInt()
        // Fraction 1 stops the animation once the final width is returned.
        if (fraction >= 1f) {
            stopAnimating()
        }
        return width
    }

    fun startAnimation(from: Int, to: Int, fraction: Float) {
        fromWidth = from
        toWidth = to
        startFraction = fraction
        animating = true
    }

    fun stopAnimating() {
        animating = false
    }

    private var animating: Boolean = false
    private var widthCaptured: Boolean = false
    private var fromWidth: Int = 0
    private var toWidth: Int = 0
    private var startFraction: Float = 0f

    fun isExactSpec(specMode: Int, specSize: Int): Boolean = when {
        // A spec can only count as exact while animating, after a width is captured, when its size
        // equals expectedWidth.
        !animating || !widthCaptured || specSize != expectedWidth -> false
        specMode == View.MeasureSpec.EXACTLY -> true
        // Under an AT_MOST cap, only while the recorded width is wider than the cap
        specMode == View.MeasureSpec.AT_MOST &&
            lastWidth > specSize -> true

        else -> false
    }

    /**
     * @return Previous width if it exists and differs from new width, null otherwise
     */
    fun recordWidth(measuredWidth: Int): Int? {
        val oldWidth = lastWidthValue
        lastWidthValue = measuredWidth
        widthCaptured = true

        // The first measurement (old -1) and an unchanged width both give null.
        return if (oldWidth != -1 && oldWidth != measuredWidth) {
            oldWidth
        } else {
            null
        }
    }

    fun clearWidthCaptured() {
        widthCaptured = false
    }

    fun reset() {
        lastWidthValue = -1
        expectedWidth = -1
        widthCaptured = false
        stopAnimating()
    }

    /**
     * With startFraction 0.4 and fraction 0.7, progress is (0.7-0.4)/0.6 = 0.5.
     */
    private fun progressTowardsTarget(fraction: Float): Float =
        if (startFraction < 1f) {
            ((fraction - startFraction) / (1f - startFraction)).coerceIn(0f, 1f)
        } else {
            // A start at fraction 1 or more leaves no span, so progress jumps to the target and
            // the division is skipped.
            1f
        }
}
