package easing

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/** Interpolators that follow a cubic Bezier easing curve. */
object BezierInterpolators {

    /** The curve from (0, 0) to (1, 1) with control points ([x1], [y1]) and ([x2], [y2]). */
    @JvmStatic
    fun create(x1: Float, y1: Float, x2: Float, y2: Float): Interpolator =
        PathInterpolatorCompat.create(x1, y1, x2, y2)
}
