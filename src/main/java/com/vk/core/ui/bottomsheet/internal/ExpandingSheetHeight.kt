/*
 * Sizes a bottom sheet to its content: content height is availableHeight minus unusedHeight,
 * raised to a minimum and widened to the full height past 90% of it. The max height is returned as
 * the space left unused, and a snap height is produced only for that near-full case. The
 * constructor flags answer the animate and keep-settling queries.
 */
package com.vk.core.ui.bottomsheet.internal

import com.vk.core.util.ScreenUtils

internal class ExpandingSheetHeight @JvmOverloads constructor(
    private val animateLayoutChanges: Boolean = true,
    private val continueSettlingIfContentHeightChanges: Boolean = false,
    private val minExpandedHeight: Int = defaultMinExpandedHeight
) : SheetHeightCalculator() {

    private var ratio = 0f
    private var fixedHeight = 0
    private var snapFraction = defaultSnapFraction

    override fun shouldAnimateLayoutChanges(): Boolean = animateLayoutChanges
    override fun shouldContinueSettling(): Boolean = continueSettlingIfContentHeightChanges

    override fun calculateMaxHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        val contentHeight = availableHeight - unusedHeight
        val expandedMin = if (ratio > 0f && ratio < 1f) {
            (availableHeight * ratio).toInt()
        } else {
            minExpandedHeight
        }
        val chosen = when {
            fixedHeight > 0 -> fixedHeight
            contentHeight < expandedMin -> expandedMin
            // Example: availableHeight 1000, unusedHeight 400 gives content 600 and a result of
            // 400, if 600 is above the minimum; content 950 exceeds 900, so it takes all 1000 and
            // returns 0.
            contentHeight > availableHeight * fullSnapRatio -> availableHeight
            else -> contentHeight
        }
        return availableHeight - chosen
    }

    override fun calculateSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        val contentHeight = availableHeight - unusedHeight
        // The snap is a fraction of the height (777 for 1000) only when content passes the 90%
        // mark; otherwise 0.
        val snap = if (contentHeight > availableHeight * fullSnapRatio) {
            (availableHeight * snapFraction).toInt()
        } else {
            0
        }
        return snap
    }

    private companion object {
        private val defaultMinExpandedHeight = ScreenUtils.dp(254)
        private val fullSnapRatio = 0.9f
        private val defaultSnapFraction = 0.777f
    }
}
