/*
 * Defines the height strategy for a sheet: subclasses supply a max height and a snap height, and
 * computeHeights writes both into a HeightParams. The snap height is computed against parentHeight
 * rather than availableHeight.
 */
package com.vk.core.ui.bottomsheet.internal

abstract class SheetHeightCalculator {
    abstract fun calculateMaxHeight(
        unusedHeight: Int,
        availableHeight: Int,
        parentWidth: Int
    ): Int

    abstract fun calculateSnapHeight(
        unusedHeight: Int,
        availableHeight: Int,
        parentWidth: Int
    ): Int

    open fun shouldAnimateLayoutChanges(): Boolean = false
    open fun shouldContinueSettling(): Boolean = false

    open fun computeHeights(
        unusedHeight: Int,
        availableHeight: Int,
        parentHeight: Int,
        parentWidth: Int,
        params: HeightParams
    ) {
        // A negative max height from a subclass becomes 0.
        params.maxHeight = maxOf(0, calculateMaxHeight(unusedHeight, availableHeight, parentWidth))
        params.snapHeight = calculateSnapHeight(unusedHeight, parentHeight, parentWidth)
    }

    open class HeightParams(var snapHeight: Int = 0, var maxHeight: Int = 0)
}
