/*
 * Sizes a sheet to peek at peekRatio of the parent height, plus 16 dp and an adjustable extra
 * offset. computeHeights stores parentHeight before the base computation, because
 * calculateMaxHeight reads that stored field instead of its arguments. Until then the field is 0,
 * and the max height is clamped to 0.
 */
package com.vk.core.ui.bottomsheet.internal

import com.vk.core.util.ScreenUtils
import kotlin.math.max

internal class PeekHeightSheet(private val peekRatio: Float = 0.6666667f) : SheetHeightCalculator() {

    private var parentHeight = 0
    private var extraOffset = 0

    override fun calculateMaxHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        // Example: parentHeight 1200 at 2/3 peeks 800 + dp(16) + extraOffset, leaving 400 minus
        // the rest as max height.
        val peek = (peekRatio * this.parentHeight).toInt() + ScreenUtils.dp(16) + extraOffset
        val result = this.parentHeight - peek
        return max(0, result)
    }

    override fun calculateSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        return (peekRatio * availableHeight).toInt() + ScreenUtils.dp(16) + extraOffset
    }

    override fun computeHeights(
        unusedHeight: Int,
        availableHeight: Int,
        parentHeight: Int,
        parentWidth: Int,
        params: HeightParams
    ) {
        // Must precede super, which calls calculateMaxHeight.
        this.parentHeight = parentHeight
        super.computeHeights(unusedHeight, availableHeight, parentHeight, parentWidth, params)
    }

    fun setExtraOffset(value: Int) {
        extraOffset = value
    }
}
