package ui.sizing

import com.vk.core.view.components.cell.button.group.CellButtonGroupItemSizing

/**
 * Returns the flexibility factor for a [CellButtonGroupItemSizing]:
 * - [Flexible][CellButtonGroupItemSizing.Flexible] → `1f`
 * - [Compact][CellButtonGroupItemSizing.Compact] → `0f`
 */
public fun flexibilityOf(sizing: CellButtonGroupItemSizing): Float = sizing.flexibility()

/**
 * The when has no else branch, so adding a new sizing variant fails to compile here until it is
 * given a factor.
 */
private fun CellButtonGroupItemSizing.flexibility(): Float = when (this) {
    CellButtonGroupItemSizing.Flexible -> 1f
    CellButtonGroupItemSizing.Compact -> 0f
}
