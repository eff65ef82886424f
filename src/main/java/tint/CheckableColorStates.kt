package tint

import android.content.res.ColorStateList
import android.view.View
import androidx.core.graphics.ColorUtils
import com.google.android.material.color.MaterialColors

/**
 * Tint for a checkable view from four theme colour attributes; disabled colours are drawn at 64%
 * alpha. Rows are matched top to bottom, disabled ones first.
 */
fun checkableColorStates(
    view: View,
    disabledColor: Int,
    disabledCheckedColor: Int,
    defaultColor: Int,
    checkedColor: Int,
): ColorStateList {
    fun color(attr: Int, alpha: Float = 1f): Int {
        val c = MaterialColors.getColor(view, attr)
        return ColorUtils.setAlphaComponent(c, (android.graphics.Color.alpha(c) * alpha).toInt())
    }
    return ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked),
        ),
        intArrayOf(color(disabledColor, 0.64f), color(disabledCheckedColor, 0.64f), color(defaultColor), color(checkedColor)),
    )
}
