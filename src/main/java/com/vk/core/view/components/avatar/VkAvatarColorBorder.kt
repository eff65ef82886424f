package com.vk.core.view.components.avatar

import com.vk.core.extensions.resolveColorAttr
import com.vk.core.view.model.ColorSource

/**
 * A coloured avatar border: one of the design's [BorderColor]s, or a given colour. Its width is
 * the design's stroke width, plus the gap width when a [gapStrokeColor] is given.
 */
class VkAvatarColorBorder private constructor(
    private val borderColor: BorderColor?,
    private val color: Int?,
    val isTintBorder: Boolean,
    val showBorderDuringStoryState: Boolean,
    private val gapStrokeColor: ColorSource?,
) : AvatarBorder() {

    enum class BorderColor { Blue, Gray, Red, Green }

    constructor(
        borderColor: BorderColor,
        showBorderDuringStoryState: Boolean = false,
        gapStrokeColor: ColorSource? = null,
    ) : this(borderColor, null, false, showBorderDuringStoryState, gapStrokeColor)

    constructor(color: Int, isTintBorder: Boolean = false) : this(null, color, isTintBorder, false, null)

    override fun applyTo(avatar: VkAvatar) {
        val context = avatar.context
        val resolved = color ?: context.resolveColorAttr(AvatarBadgeMetrics.getBorderColorRes(borderColor ?: BorderColor.Blue))
        var width = AvatarBadgeMetrics.getStrokeWidth(context)
        if (gapStrokeColor != null) {
            width += AvatarBadgeMetrics.getGapWidth(context, (avatar.width / context.resources.displayMetrics.density).toInt())
        }
        avatar.setBorder(resolved, width)
    }
}
