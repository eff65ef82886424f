package com.vk.core.tool.view

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * Puts a gap between the visible children of a [LinearLayout] for one measure or layout pass:
 * [applyGap] widens the margin before every visible child but the first (left or right in a row,
 * by layout direction; top in a column), [removeGap] takes it back.
 */
internal object AppBaseActivity {

    fun applyGap(layout: LinearLayout, gap: Int, orientation: Int) = shiftMargins(layout, gap, orientation)

    fun removeGap(layout: LinearLayout, gap: Int, orientation: Int) = shiftMargins(layout, -gap, orientation)

    private fun shiftMargins(layout: LinearLayout, delta: Int, orientation: Int) {
        if (delta == 0) return
        val isRtl = layout.layoutDirection == View.LAYOUT_DIRECTION_RTL
        var isFirst = true
        for (child in layout.children) {
            if (child.visibility == View.GONE) continue
            if (isFirst) {
                isFirst = false
                continue
            }
            val params = child.layoutParams as? ViewGroup.MarginLayoutParams ?: continue
            when {
                orientation == LinearLayout.VERTICAL -> params.topMargin += delta
                isRtl -> params.rightMargin += delta
                else -> params.leftMargin += delta
            }
        }
    }
}
