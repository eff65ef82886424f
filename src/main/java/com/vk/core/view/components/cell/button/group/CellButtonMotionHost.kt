package com.vk.core.view.components.cell.button.group

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.vk.design.motion.view.LegoMotionVisibilityLayout

/** How wide an item of a cell button group is: its own width, or a share of the free width. */
enum class CellButtonGroupItemSizing { Compact, Flexible }

/** Whether a cell button group animates its items. */
enum class CellButtonGroupMotion { None, Auto }

/**
 * Wraps one item of [VkCellButtonGroupLayout] so that its appearing, hiding and width changes can
 * be animated; the group keeps the item's target state here.
 */
@SuppressLint("ViewConstructor")
internal class CellButtonMotionHost(
    context: Context,
    val originalView: View,
) : LegoMotionVisibilityLayout(context) {

    var isTargetVisible: Boolean = true
    var isDetachPending: Boolean = false
    var isAnimating: Boolean = false
    var sizing: CellButtonGroupItemSizing = CellButtonGroupItemSizing.Flexible

    /** Current share of the free width, 0 (compact) to 1 (flexible). */
    var currentWidth: Float = 1f

    /** Width in px the item was last measured at while heading to visible. */
    var weightedWidth: Float = 0f

    /** The wrapped item. */
    val button: View get() = originalView

    init {
        (originalView.parent as? ViewGroup)?.removeView(originalView)
        addView(originalView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows or hides the wrapped item; without [animate] at once. */
    fun applyVisibility(isVisible: Boolean, animate: Boolean = false) {
        val targetAlpha = if (isVisible) 1f else 0f
        animate().cancel()
        if (animate) {
            animate().alpha(targetAlpha).start()
        } else {
            alpha = targetAlpha
        }
    }
}
