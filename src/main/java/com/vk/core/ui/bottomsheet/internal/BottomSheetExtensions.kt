/*
 * Returns how many pixels sheetTop lies below the collapsed offset (the expanded offset when
 * collapsing is skipped), never negative.
 */
package com.vk.core.ui.bottomsheet.internal

import kotlin.math.max

internal fun ModalBottomSheetBehavior<*>.distanceFromCollapsed(sheetTop: Int, parentHeight: Int): Int {
    return max(
        sheetTop - if (skipCollapsed) {
            expandedOffset
        } else {
            max(parentHeight - peekHeight, expandedOffset)
        },
        0
    )
}
