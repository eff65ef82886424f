/*
 * Creates FrameLayout and LinearLayout params from a size and four pixel margins. Both functions
 * set the same fields, default to wrap-content with zero margins, and take height before width.
 */
package ui.common

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.Px

/**
 * Sizes default to WRAP_CONTENT and margins are in pixels. The arguments are taken in the order
 * height, then width.
 */
fun createFrameLayoutParams(
    height: Int = WRAP_CONTENT,
    width: Int = WRAP_CONTENT,
    @Px marginStart: Int = 0,
    @Px marginTop: Int = 0,
    @Px marginBottom: Int = 0,
    @Px marginEnd: Int = 0
): FrameLayout.LayoutParams {
    // The platform constructor takes width first, so a positional call (100, 50) gives height 100
    // and width 50.
    val layoutParams = FrameLayout.LayoutParams(width, height)
    // Start and end margins follow layout direction, so in right-to-left layouts marginStart ends
    // up on the right.
    layoutParams.marginStart = marginStart
    layoutParams.topMargin = marginTop
    layoutParams.bottomMargin = marginBottom
    layoutParams.marginEnd = marginEnd
    return layoutParams
}

fun createLinearLayoutParams(
    height: Int = WRAP_CONTENT,
    width: Int = WRAP_CONTENT,
    @Px marginStart: Int = 0,
    @Px marginTop: Int = 0,
    @Px marginBottom: Int = 0,
    @Px marginEnd: Int = 0
): LinearLayout.LayoutParams {
    val layoutParams = LinearLayout.LayoutParams(width, height)
    layoutParams.marginStart = marginStart
    layoutParams.topMargin = marginTop
    layoutParams.bottomMargin = marginBottom
    layoutParams.marginEnd = marginEnd
    return layoutParams
}
