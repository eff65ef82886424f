package com.vk.core.ui.bottomsheet.internal

import com.vk.core.util.ScreenUtils

/**
 * Height strategy whose snap height is a ratio of the available height plus 16dp,
 * but never less than the given minimum snap height.
 */
internal class MinSnapHeightStrategy(
    private val peekHeightRation: Float = 1f / 2f,
    private val minSnapHeight: Int = 0
) : SheetHeightCalculator() {

    override fun calculateMaxHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        return -1
    }

    override fun calculateSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        // For an available height of 1000 and a ratio of 1/2 this is 500 plus 16dp.
        val minImmersiveHeight = (peekHeightRation * availableHeight).toInt() + ScreenUtils.dpToPx(16)
        // Both branches give the larger of the computed height and minSnapHeight.
        return maxOf(minImmersiveHeight, if (minImmersiveHeight > minSnapHeight) minImmersiveHeight else minSnapHeight)
    }
}
