/*
 * Sizes a sheet to a view's measured height: max height is availableHeight minus it, measuring
 * with unspecified specs (0, 0) when not yet measured; snap height is always 0.
 */
package com.vk.core.ui.bottomsheet.internal

import android.view.View

internal class ViewContentHeightSheet(private val view: View) : SheetHeightCalculator() {
    override fun calculateMaxHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        val layoutHeight = if (view.measuredHeight != 0) {
            view.measuredHeight
        } else {
            view.measure(0, 0)
            view.measuredHeight
        }
        return availableHeight - layoutHeight
    }

    override fun calculateSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int) = 0
}
