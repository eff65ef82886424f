/*
 * Computes the menu sheet's snap and maximum heights from the available height, keeping a minimum
 * base height and, for non-game apps, a floor of the screen's top inset.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.ui.bottomsheet.internal.SheetHeightCalculator
import com.vk.core.util.ScreenUtils

class MenuSnapStrategy internal constructor(
    private val owner: DefaultSheetContent,
) : SheetHeightCalculator() {

    private val minHeight = ScreenUtils.dp(254)

    /**
     * Half the available height plus 16dp; for 1000px available this is 500px plus dp(16).
     */
    override fun calculateSnapHeight(
        unusedHeight: Int,
        availableHeight: Int,
        parentWidth: Int,
    ): Int = (availableHeight * SNAP_RATIO).toInt() + ScreenUtils.dp(16)

    override fun calculateMaxHeight(
        unusedHeight: Int,
        availableHeight: Int,
        parentWidth: Int,
    ): Int {
        // With minHeight 600px, available 2000 and unused 1600 give base 600 (not 400) and max
        // 1400; a non-game max below the top inset is raised to it.
        val baseHeight = (availableHeight - unusedHeight).takeIf { it >= minHeight } ?: minHeight
        val maxHeight = availableHeight - baseHeight
        val context = owner.context ?: return maxHeight
        val shouldShrinkHeight = owner.delegate.webApp?.isGame != true

        return if (shouldShrinkHeight) {
            val minAllowedHeight = ScreenUtils.getTopInset(context)
            if (maxHeight < minAllowedHeight) minAllowedHeight else maxHeight
        } else {
            maxHeight
        }
    }

    private companion object {
        private const val SNAP_RATIO = 0.5f
    }
}
