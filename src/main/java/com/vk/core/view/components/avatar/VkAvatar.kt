package com.vk.core.view.components.avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import com.vk.core.view.components.picture.PictureContent
import com.vk.core.view.components.picture.VkPicture
import com.vk.core.view.model.AvatarModel

/**
 * A user's or a community's picture: round (or, when not round, with the avatar corner radius),
 * with an optional coloured border drawn inside its edge.
 */
open class VkAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : VkPicture(context, attrs, defStyle) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var borderColor: Int? = null
    private var borderWidth: Float = 0f
    private var round = true

    /** Border widths and the design's default border (see [VkAvatarDelegate]). */
    val delegate: VkAvatarDelegate by lazy { VkAvatarDelegate(this) }

    fun setRound(round: Boolean) {
        this.round = round
        invalidateOutline()
        invalidate()
    }

    /** Makes the avatar [size] px wide and high. */
    fun setFixedSize(size: Int) {
        val params = layoutParams ?: ViewGroup.LayoutParams(size, size)
        params.width = size
        params.height = size
        layoutParams = params
    }

    fun load(url: String?) = setContent(url?.let { PictureContent.UrlContent(it) })

    fun load(model: AvatarModel) = setContent(model.url?.let { PictureContent.UrlContent(it, model.placeholder) })

    /** A border of [color] and [width] px; a null color or no width removes it. */
    fun setBorder(color: Int?, width: Float?) {
        borderColor = color
        borderWidth = width ?: 0f
        invalidate()
    }

    fun setAvatarBorder(border: AvatarBorder?, animate: Boolean = false) {
        if (border == null) setBorder(null, null) else border.applyTo(this)
    }

    fun removeBadges() = clearBadges()

    override fun isAvatar(): Boolean = true

    override fun getPictureCornerRadius(): Float =
        if (round) minOf(width, height) / 2f else AvatarBadgeMetrics.getCornerRadius(context, minOf(width, height))

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val color = borderColor ?: return
        if (borderWidth <= 0f) return
        borderPaint.color = color
        borderPaint.strokeWidth = borderWidth
        val inset = borderWidth / 2
        val radius = (getPictureCornerRadius() - inset).coerceAtLeast(0f)
        canvas.drawRoundRect(inset, inset, width - inset, height - inset, radius, radius, borderPaint)
    }
}

/** A border that an avatar takes: it sets the avatar's border colour and width. */
abstract class AvatarBorder {
    abstract fun applyTo(avatar: VkAvatar)
}

/** Where an avatar's border goes: inside its edge, or a gap inside with the stroke outside. */
enum class VkAvatarBorderPlacement { INSIDE, GAP_INSIDE_STROKE_OUTSIDE }
