package com.vk.core.ui.bottomsheet.internal

/**
 * Height strategy that reports -1 as the max height and 0 as the snap height.
 */
internal class ZeroPeekHeightStrategy : SheetHeightCalculator() {

    /**
     * -1 reports no max peek height, while the snap height of 0 keeps the sheet collapsed.
     */
    override fun calculateMaxHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        return -1
    }

    override fun calculateSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        return 0
    }
}
