/*
 * Places children left to right with gapWidth pixels between them, each centred vertically in the
 * layout's height. onMeasure chooses one of two ways to size them. The first measures children at
 * their own requested widths and adds the gaps. The second gives every child the same width and
 * splits the exact width passed by the parent. The first way wins whenever the Lego screen check
 * is true; otherwise equal widths apply when fixed is set or the width spec is EXACTLY. Height is
 * the tallest child's measured height, or 0 with no children.
 */
package com.vk.core.view.components.tabs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import lego.screen.LegoScreenGate
import kotlin.ranges.coerceAtLeast

class VkTabsLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    var gapWidth: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    var fixed: Boolean = false
        set(value) {
            field = value
            requestLayout()
        }

    init {
        // Lets children draw outside their own bounds.
        clipChildren = false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val height = b - t
        var left = 0
        for (child in children) {
            val top = (height - child.measuredHeight) / 2
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            left += child.measuredWidth + gapWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val measuredWidth = when {
            LegoScreenGate.isLegoVisible(context) -> measureWrapContentWidth(
                widthMeasureSpec,
                heightMeasureSpec
            )

            fixed || widthMode == MeasureSpec.EXACTLY -> measureEqualWidths(
                widthMeasureSpec,
                heightMeasureSpec
            )

            else -> measureWrapContentWidth(widthMeasureSpec, heightMeasureSpec)
        }
        val measuredHeight = children.maxOfOrNull { it.measuredHeight } ?: 0
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    private fun measureWrapContentWidth(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        var contentWidth = 0
        children.forEach { child ->
            child.measure(
                getChildMeasureSpec(widthMeasureSpec, 0, child.layoutParams.width),
                getChildMeasureSpec(heightMeasureSpec, 0, child.layoutParams.height)
            )
        }
        contentWidth += children.sumOf { it.measuredWidth }
        contentWidth += getGapsWidthSum()
        return contentWidth
    }

    private fun measureEqualWidths(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        val availableWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            else -> 0
        }

        val childMeasuredWidth = when {
            // Example: 300 px, three children, gap 10 gives (300 - 20) / 3 = 93 each. Pixels left
            // over from integer division stay empty at the right end.
            childCount != 0 -> ((availableWidth - getGapsWidthSum()) / childCount).coerceAtLeast(0)
            else -> 0
        }

        children.forEach { child ->
            child.measure(
                MeasureSpec.makeMeasureSpec(childMeasuredWidth, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, child.layoutParams.height)
            )
        }

        return availableWidth
    }

    override fun addView(child: View) {
        super.addView(child)
    }

    private fun getGapsWidthSum(): Int {
        // With no children the product is negative, so it clamps to zero.
        return ((childCount - 1) * gapWidth).coerceAtLeast(0)
    }
}
