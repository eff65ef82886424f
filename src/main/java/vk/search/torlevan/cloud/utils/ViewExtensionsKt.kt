/*
 * Converts between dp and pixels using the display density, truncating toward zero, and applies dp
 * margins to a view whose layout params support margins.
 */
package vk.search.torlevan.cloud.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
fun Context.pxToDp(px: Int): Int = (px / resources.displayMetrics.density).toInt()

fun View.setMarginsDp(left: Int, top: Int, right: Int, bottom: Int) {
    // Both named types are MarginLayoutParams already; any other params are cast, so a view
    // without margin-capable params throws here.
    val params = when (val lp = layoutParams) {
        is LinearLayout.LayoutParams -> lp
        is ConstraintLayout.LayoutParams -> lp
        else -> lp as MarginLayoutParams
    }.apply {
        setMargins(
            context.dpToPx(left),
            context.dpToPx(top),
            context.dpToPx(right),
            context.dpToPx(bottom),
        )
    }
    layoutParams = params
}
