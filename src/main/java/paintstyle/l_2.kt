package paintstyle

import android.text.TextPaint
import kotlin.math.roundToInt

/** Paint helpers the spans of this package call. */
internal object l_2 {
    /** Sets the paint's alpha from a 0..1 fraction; NaN leaves the paint's alpha as it is. */
    fun a(paint: TextPaint, alpha: Float) {
        if (!alpha.isNaN()) {
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
    }
}
