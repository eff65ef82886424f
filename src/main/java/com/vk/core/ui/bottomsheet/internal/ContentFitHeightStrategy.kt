package com.vk.core.ui.bottomsheet.internal

import android.view.View
import androidx.core.widget.NestedScrollView
import com.vk.core.extensions.findScrollParent
import com.vk.core.util.ScreenUtils

/**
 * Height strategy that sizes the sheet to fit its content.
 * Measures the content view to determine snap and peek heights, with an optional extra offset.
 */
internal class ContentFitHeightStrategy(
    private val peekRatio: Float = 2f / 3f,
    private val animateLayoutChanges: Boolean = false,
    private val ignoreNestedScrollOverflow: Boolean = false
) : SheetHeightCalculator() {

    private var contentView: View? = null
    private var parentHeight = 0
    private var extraOffset = 0

    override fun shouldAnimateLayoutChanges(): Boolean = animateLayoutChanges

    override fun shouldContinueSettling(): Boolean = true

    /**
     * Calculates the maximum peek height by measuring the content view.
     *
     * The behavior depends on the relationship between the content height (`contentHeight`)
     * and a calculated threshold (`peekRatio * parentHeight`):
     * 1. If `contentHeight` is less than or equal to the threshold,
     *    the `maxPeekHeight` is the space left in `parentHeight` above the content and the extra offset,
     *    but never less than 0.
     * 2. If `contentHeight` is greater than the threshold,
     *    the `maxPeekHeight` is 0.
     *
     * @param unusedHeight Subtracted from the parent height when the content view can't be measured.
     * @param availableHeight Not used by this strategy.
     * @param parentWidth The width of the parent view, used for measuring the content view.
     * @return The calculated maximum peek height for the sheet.
     */
    override fun calculateMaxHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        val pHeight = this.parentHeight
        val fitContentHeight = resolveMaxHeight(unusedHeight, parentWidth)
        // Content taller than peekRatio of the parent gets no peek space. For example, with a
        // parent of 1800 and a ratio of 2/3 the threshold is 1200, so 1300 gives 0 and 900 gives
        // 900 minus the extra offset.
        return if (fitContentHeight > (peekRatio * pHeight).toInt()) {
            0
        } else {
            // Clamped at zero because a large extra offset could push this negative.
            val maxPeekHeight = pHeight - fitContentHeight - extraOffset
            maxOf(maxPeekHeight, 0)
        }
    }

    /**
     * Calculates the snap height for the sheet by measuring the content view.
     * If the content fits into `peekRatio * availableHeight`, the content height is used,
     * otherwise that threshold plus 16dp. The extra offset is added in both cases.
     *
     * @param unusedHeight Subtracted from the parent height when the content view can't be measured.
     * @param availableHeight The height available for the sheet.
     * @param parentWidth The width of the parent layout, required for measuring the content view accurately.
     * @return The calculated snap height for the sheet.
     */
    override fun calculateSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        val fitContentHeight = resolveMaxHeight(unusedHeight, parentWidth)
        // With an available height of 1500 and a ratio of 2/3 this is 1000; content of 1200 snaps
        // at 1000 plus 16dp plus the extra offset.
        val minImmersiveHeight = (peekRatio * availableHeight).toInt()
        return if (fitContentHeight <= minImmersiveHeight) {
            (fitContentHeight + extraOffset)
        } else {
            minImmersiveHeight + ScreenUtils.dpToPx(16) + extraOffset
        }
    }

    /**
     * Computes the heights with additional tracking of parent height.
     */
    override fun computeHeights(
        unusedHeight: Int,
        availableHeight: Int,
        parentHeight: Int,
        parentWidth: Int,
        params: SheetHeightCalculator.HeightParams
    ) {
        // Stored before the base call because calculateMaxHeight and the measuring code read
        // parentHeight during it; a stale value would size the sheet against the previous parent.
        this.parentHeight = parentHeight
        super.computeHeights(unusedHeight, availableHeight, parentHeight, parentWidth, params)
    }

    private fun resolveMaxHeight(unusedHeight: Int, parentWidth: Int): Int {
        val measuredContentHeight = measureContentHeight(parentWidth)
        // Zero or -1 means there is no content view or it measured to nothing, so the fallback is
        // used.
        if (measuredContentHeight > 0) {
            return measuredContentHeight
        }
        // Fallback when nothing could be measured: the parent height less the space the caller
        // marks as unused.
        return parentHeight - unusedHeight
    }

    private fun measureContentHeight(parentWidth: Int): Int {
        val view = contentView ?: return -1
        // Before the first layout the width is 0, so the parent width stands in for it.
        val contentWidth = view.width
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            if (contentWidth > 0) contentWidth else parentWidth,
            View.MeasureSpec.EXACTLY
        )
        view.measure(
            widthSpec,
            View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.AT_MOST)
        )

        val measuredContentHeight = view.measuredHeight
        // Content inside a NestedScrollView measures only as tall as its viewport, so the hidden
        // scroll range is added to reach the full content height.
        val scrollOverflow = if (ignoreNestedScrollOverflow) 0 else measureScrollOverflow(view)
        // Capped at the parent height so the sheet never asks for more than the parent has.
        val resolvedHeight = minOf(measuredContentHeight + scrollOverflow, parentHeight)
        // Measured again at the exact larger height so the view's measured size matches the height
        // reported.
        if (resolvedHeight > measuredContentHeight) {
            view.measure(
                widthSpec,
                View.MeasureSpec.makeMeasureSpec(resolvedHeight, View.MeasureSpec.EXACTLY)
            )
        }
        return resolvedHeight
    }

    private fun measureScrollOverflow(view: View): Int {
        val scrollParent = view.findScrollParent()
        val scrollView = scrollParent as? NestedScrollView ?: return 0
        val scrollableChild = scrollView.getChildAt(0) ?: return 0
        val childTotalHeight = scrollableChild.measuredHeight +
            scrollView.paddingTop +
            scrollView.paddingBottom

        // Zero when the child fits inside the scroll view.
        return maxOf(childTotalHeight - scrollView.measuredHeight, 0)
    }

    /**
     * Sets an additional offset to be added to the calculated heights.
     */
    fun setExtraOffset(offset: Int) {
        extraOffset = offset
    }

    /**
     * Sets the content view that will be measured to calculate peek and snap heights.
     */
    fun setContentView(view: View?) {
        this.contentView = view
    }
}
