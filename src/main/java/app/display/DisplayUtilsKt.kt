/*
 * Converts dp to pixels using system-wide metrics rather than a Context's, rounding up: 1 dp at
 * density 1.5 gives 2. displayWidth reads a Context's pixel width.
 */
package app.display

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.ceil

fun Context.displayWidth(): Int = resources.displayMetrics.widthPixels

fun dpToPx(dp: Float): Float {
    val metrics = Resources.getSystem().displayMetrics
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    return ceil(px.toDouble()).toFloat()
}

fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat()).toInt()
