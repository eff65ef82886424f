/*
 * View helpers that update only chosen paddings, change size while skipping redundant layout-param
 * assignment, and wire click listeners by id.
 */
package viewext

import android.graphics.Rect
import android.view.View
import androidx.annotation.IdRes

private val tempRect = Rect()

fun View.setPaddings(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom,
) = setPadding(left, top, right, bottom)

fun View.setViewSize(width: Int, height: Int) {
    // Views without layout params stay unchanged, and equal sizes return early so layoutParams,
    // whose setter requests a new layout, is not reassigned.
    val lp = layoutParams ?: return
    if (width == lp.width && height == lp.height) return
    lp.width = width
    lp.height = height
    layoutParams = lp
}

fun View.setViewHeight(height: Int) {
    val lp = layoutParams ?: return
    // Keeps the current width and changes only the height.
    setViewSize(lp.width, height)
}

/**
 * Finds the view by id, attaches the listener only when one is given, and casts the result,
 * possibly null, to T.
 */
fun <T : View?> View.findViewAndSetClick(
    @IdRes viewId: Int,
    onClickListener: ((View) -> Unit)? = null,
) = findViewById<View?>(viewId)?.apply {
    onClickListener?.let {
        setOnClickListener { clickedView -> onClickListener.invoke(clickedView) }
    }
} as T
