/*
 * Base for badges whose subclasses supply an unplaced path and drawing. Both createPath and draw
 * shift by the same getOffset result, so the returned path and the painted content line up. The
 * offset comes from the positioner that AvatarBadgeMetrics picks, given the badge bounds, content
 * size, alignment and either the constructor offset or a metrics-derived one.
 */
package com.vk.core.view.components.avatar.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.util.Size
import androidx.core.graphics.withSave
import app.viewext.minDimension
import com.vk.core.view.components.avatar.AvatarBadgeMetrics

internal abstract class BaseAvatarBadge(
    private val alignment: VkAvatarBadge.Alignment,
    private val tag: String? = null,
    private val offset: PointF? = null
) : VkAvatarBadge {

    abstract fun createContentPath(context: Context, contentSize: Size): Path?

    abstract fun drawContent(context: Context, contentSize: Size, canvas: Canvas)

    /**
     * Returns null when the subclass has no path; otherwise the path is shifted in place.
     */
    override fun createPath(context: Context, contentSize: Size, isAvatar: Boolean): Path? {
        return createContentPath(context, contentSize)?.apply {
            val offset = getOffset(context, contentSize, isAvatar)
            this.offset(offset.x, offset.y)
        }
    }

    override fun draw(context: Context, contentSize: Size, isAvatar: Boolean, canvas: Canvas) {
        val offset = getOffset(context, contentSize, isAvatar)
        // withSave restores the canvas afterwards, so the translation does not carry into later
        // drawing.
        canvas.withSave {
            canvas.translate(offset.x, offset.y)
            drawContent(context, contentSize, canvas)
        }
    }

    open fun getOffset(context: Context, contentSize: Size, isAvatar: Boolean): PointF {
        val positioner = AvatarBadgeMetrics.getBadgePositioner(context, isAvatar)
        val badgeSize = getBadgeBounds(context, contentSize)
        // A non-null constructor offset replaces the metrics offset entirely, including the zero
        // offset used under Lego.
        val relativePosition = positioner.calculatePosition(
            badgeSize,
            contentSize,
            offset ?: AvatarBadgeMetrics.getBadgeOffset(
                context = context,
                contentWidth = contentSize.minDimension(),
                badgeSize = badgeSize,
                isAvatar = isAvatar
            ),
            alignment
        )
        return relativePosition
    }

    open fun getBadgeBounds(context: Context, contentSize: Size): Size {
        return with(AvatarBadgeMetrics) {
            getBadgeSize(context, contentSize.minDimension())
                .toSquareSize()
        }
    }
}
