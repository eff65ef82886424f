/*
 * A horizontal button bar that turns itself into a vertical stack when its buttons do not fit the
 * offered width, and turns back when the width grows. onMeasure decides when to switch. setStacked
 * changes the orientation, the gravity, the spacer's visibility, the negative button's margins and
 * the order of the children. The allowStacking flag, read from attributes or set by
 * setAllowStacking, turns the whole mechanism on or off.
 */
package com.vk.core.dialogs.alert

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.vk.core.extensions.setMarginEnd
import com.vk.core.extensions.setMarginStart
import com.vk.core.extensions.setMarginTop
import com.vk.core.ui.ViewIds
import com.vk.core.util.ScreenUtils
import kotlin.math.max
import res.AttrIds

/**
 * Обеспечивает вертикальное расположение кнопок, если ширина экрана мала
 */
class ButtonBarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var allowStacking: Boolean

    private var lastMeasuredWidth = -1
    private var minHeight = 0

    private val buttonSpacing = ScreenUtils.dp(8)

    init {
        val ta = context.obtainStyledAttributes(attrs, AttrIds.buttonBarLayout)
        try {
            // Stacking is on unless the attribute says otherwise; recycle runs in finally so the
            // typed array is released even if reading it throws.
            allowStacking = ta.getBoolean(AttrIds.buttonBarLayoutAllowStacking, true)
        } finally {
            ta.recycle()
        }
    }

    /**
     * Устанавливает, нужно ли размещать кнопки горизонтально или вертикально, в зависимости от доступной ширины
     * @param allowStacking нужно ли размещать кнопки вертикально
     */
    fun setAllowStacking(allowStacking: Boolean) {
        if (this.allowStacking != allowStacking) {
            this.allowStacking = allowStacking
            // Turning stacking off while the bar is stacked switches it to horizontal at once,
            // because onMeasure no longer unstacks when the flag is false.
            if (!this.allowStacking && orientation == VERTICAL) {
                setStacked(false)
            }
            requestLayout()
        }
    }

    override fun getMinimumHeight(): Int {
        return max(minHeight, super.getMinimumHeight())
    }

    private fun setStacked(stacked: Boolean) {
        orientation = if (stacked) VERTICAL else HORIZONTAL
        gravity = if (stacked) Gravity.RIGHT else Gravity.BOTTOM

        val divider = findViewById<View>(ViewIds.buttonsSpacer)
        divider?.visibility = if (stacked) View.GONE else View.INVISIBLE

        // The layout must contain a child with the id android.R.id.button2, or this line throws.
        val buttonNegative = findViewById<Button>(android.R.id.button2)!!
        buttonNegative.setMarginStart(if (stacked) 0 else buttonSpacing)
        buttonNegative.setMarginTop(if (stacked) buttonSpacing else 0)
        buttonNegative.setMarginEnd(if (stacked) buttonSpacing else 0)

        // Reverse the order of the children.
        for (c in childCount - 2 downTo 0) {
            bringChildToFront(getChildAt(c))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredSize = View.MeasureSpec.getSize(widthMeasureSpec)
        var needsRemeasure = false

        if (allowStacking) {
            // When the offered width is larger than last time, the horizontal layout gets another
            // try; if it still overflows, the check below stacks the bar again.
            if (measuredSize > lastMeasuredWidth && isStacked) {
                setStacked(false)
            }
            lastMeasuredWidth = measuredSize
        }

        var initialWidthMeasureSpec = widthMeasureSpec
        // With an EXACTLY spec, LinearLayout never reports overflow. The first pass therefore uses
        // AT_MOST with the same size so MEASURED_STATE_TOO_SMALL can appear, and a second pass
        // with the real spec follows. For example, an exact width of 300 px with buttons that need
        // 360 px gets flagged, stacks, and is measured again vertically at 300 px.
        if (!isStacked && View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            initialWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredSize, View.MeasureSpec.AT_MOST)
            needsRemeasure = true
        }

        super.onMeasure(initialWidthMeasureSpec, heightMeasureSpec)

        if (this.allowStacking && !isStacked) {
            val measuredWidth = measuredWidthAndState and View.MEASURED_STATE_MASK
            if (measuredWidth == View.MEASURED_STATE_TOO_SMALL) {
                setStacked(true)
                needsRemeasure = true
            }
        }

        if (needsRemeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        val firstVisible = indexOfFirstVisibleChild(0)
        var minHeight = 0
        if (firstVisible >= 0) {
            val first = getChildAt(firstVisible)
            val firstParams = first.layoutParams as LayoutParams
            // Example: with 8 px padding, a first child 48 px tall with no margins, and a
            // horizontal layout, the result is 8 + 48 + 8 = 64 px. When stacked, the second
            // visible child's top padding plus 16 dp is added instead of the bottom padding.
            minHeight = paddingTop + first.measuredHeight + firstParams.topMargin + firstParams.bottomMargin
            if (isStacked) {
                val secondVisible = indexOfFirstVisibleChild(firstVisible + 1)
                if (secondVisible >= 0) {
                    minHeight += getChildAt(secondVisible).paddingTop +
                        (16 * resources.displayMetrics.density).toInt() // buttons spacing
                }
            } else {
                minHeight += paddingBottom
            }
        }

        // Setting the value only when it changes avoids the layout request that setMinimumHeight
        // makes on every call.
        if (ViewCompat.getMinimumHeight(this) != minHeight) {
            minimumHeight = minHeight
        }
    }

    private fun indexOfFirstVisibleChild(from: Int): Int {
        for (i in from until childCount) {
            if (getChildAt(i).visibility == View.VISIBLE) {
                return i
            }
        }
        return -1
    }

    private val isStacked: Boolean
        get() = orientation == LinearLayout.VERTICAL

    companion object
}
