package com.vk.core.view.components.avatar

import com.vk.avatar.api.border.AvatarBorderType
import com.vk.core.extensions.resolveColorAttr
import ui.shape2.AvatarBorderStyle

/**
 * Border state of a [VkAvatar]: widths that replace the design's defaults, and the design's
 * default border.
 */
class VkAvatarDelegate internal constructor(private val avatar: VkAvatar) {

    /** Widths in px that replace the design's defaults; null keeps the default. */
    data class BorderParams(
        val borderStrokeWidth: Float? = null,
        val borderWidth: Float? = null,
        val storyBorderStrokeWidth: Float? = null,
        val storyBorderPadding: Float? = null,
    )

    var borderParamsOverride: BorderParams = BorderParams()

    /** Draws the design's default border colour, [BorderParams.borderWidth] wide when set. */
    @Suppress("UNUSED_PARAMETER")
    fun setBorder(type: AvatarBorderType, style: AvatarBorderStyle) {
        val context = avatar.context
        val width = borderParamsOverride.borderWidth ?: AvatarBadgeMetrics.getStrokeWidth(context)
        avatar.setBorder(context.resolveColorAttr(AvatarBadgeMetrics.getBorderColor(context)), width)
    }
}
