package com.vk.core.ui.bottomsheet.internal

import android.view.View

/** How a sheet's expanded and snap heights are found; see [SheetHeightCalculator]. */
typealias SheetConfig = SheetHeightCalculator

/** Snaps at a share of the parent's height. */
internal typealias PeekHeightStrategy = PeekHeightSheet

/** Snaps at the content's own height, expanding to it as well. */
class ContentSnapStrategy(private val content: View) : SheetHeightCalculator() {

    override fun shouldContinueSettling(): Boolean = true

    override fun calculateMaxHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int =
        availableHeight - contentHeight(parentWidth)

    override fun calculateSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int =
        minOf(contentHeight(parentWidth), availableHeight)

    private fun contentHeight(parentWidth: Int): Int {
        if (content.measuredHeight == 0) {
            content.measure(
                View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
        }
        return content.measuredHeight
    }
}
