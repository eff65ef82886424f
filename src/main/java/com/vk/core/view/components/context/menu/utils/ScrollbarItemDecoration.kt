/*
 * Draws a rounded scrollbar thumb over a RecyclerView's content, sized and placed from the list's
 * vertical scroll range, extent and offset. The dimensions are read once in the constructor, and
 * each onDrawOver pass reuses thumbRect and thumbPaint. Nothing is drawn when all content fits or
 * the padded track has no height.
 */
package com.vk.core.view.components.context.menu.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.getDimension
import res.ids.attr.SpacingRes
import app.resids.DimenRes
import ui.drawables.dpToPxInt

internal class ScrollbarItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val thumbWidth = dpToPxInt(6, context).toFloat()
    private val rightInset = context.getDimension(DimenRes.scrollbarInset)
    private val minThumbLength = context.getDimension(SpacingRes.scrollbarMinLength)
    private val maxThumbLength = context.getDimension(SpacingRes.scrollbarMaxLength)

    private val thumbRect = RectF()
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE and 0x0A000000 // ~4% alpha
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val computeVerticalScrollRange = parent.computeVerticalScrollRange()
        val computeVerticalScrollExtent = parent.computeVerticalScrollExtent()
        val computeVerticalScrollOffset = parent.computeVerticalScrollOffset()
        // This check also guarantees that range minus extent is positive, so the offset division
        // below never divides by zero.
        if (computeVerticalScrollRange <= computeVerticalScrollExtent || computeVerticalScrollExtent <= 0) return

        val trackHeight = parent.height - parent.paddingTop - parent.paddingBottom
        if (trackHeight <= 0) return

        // The thumb length is extent squared over range: extent 400 and range 1000 give 160. That
        // value is clamped to the min and max lengths and then to the track height; if min exceeds
        // max, max wins because it is applied later.
        val thumbHeight = (computeVerticalScrollExtent.toFloat() * computeVerticalScrollExtent / computeVerticalScrollRange)
            .coerceAtLeast(minThumbLength)
            .coerceAtMost(maxThumbLength)
            .coerceAtMost(trackHeight.toFloat())
        val scrollableRange = computeVerticalScrollRange - computeVerticalScrollExtent
        // Maps the scroll position onto the free travel of the track. With range 1000 and extent
        // 400 the scrollable range is 600, so offset 300 puts the thumb halfway between the top
        // and bottom of its travel.
        val thumbOffset = computeVerticalScrollOffset.toFloat() / scrollableRange * (trackHeight - thumbHeight)

        val right = parent.width - parent.paddingRight - rightInset
        thumbRect.set(
            right - thumbWidth,
            parent.paddingTop + thumbOffset,
            right,
            parent.paddingTop + thumbOffset + thumbHeight,
        )
        // A radius of half the thumb width gives fully rounded ends.
        val radius = thumbWidth / 2f
        c.drawRoundRect(thumbRect, radius, radius, thumbPaint)
    }

    private companion object
}
