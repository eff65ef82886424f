/*
 * Gives a view a rounded outline, optionally squaring its top or bottom corners.
 */
package ui.shape

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.roundToInt

class RoundOutlineProvider(
    private val cornerRadius: Float,
    private val bottomCorners: Boolean = true,
    private val topCorners: Boolean = true
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val bottom = if (bottomCorners) 0f else cornerRadius
        val top = if (topCorners) 0f else cornerRadius
        // A squared edge is pushed out by the radius: radius 12, height 100 and bottomCorners
        // false give bottom 112, clipping that rounding away.
        outline.setRoundRect(0, -top.roundToInt(), view.width, (view.height + bottom).roundToInt(), cornerRadius)
    }

}
