/*
 * Applies the default avatar border. Under Lego it delegates to a blue VkAvatarColorBorder that
 * keeps its border in the story state and uses gapColor for the gap stroke. Otherwise it clears
 * the delegate's width and padding overrides and sets a border whose type comes from
 * AvatarBadgeMetrics, with the default style.
 */
package com.vk.core.view.components.avatar

import com.vk.core.view.model.ColorSource
import lego.screen.LegoScreenGate
import ui.shape2.AvatarBorderStyle

internal class DefaultAvatarBorder(
    private val gapColor: ColorSource? = null
) : AvatarBorder() {

    /**
     * Built on the first Lego apply and reused on later calls, so gapColor is read only once per
     * instance.
     */
    private var cachedBorder: AvatarBorder? = null

    override fun applyTo(avatar: VkAvatar) {
        val context = avatar.context

        if (LegoScreenGate.isLegoVisible(context)) {
            val border = cachedBorder ?: VkAvatarColorBorder(
                VkAvatarColorBorder.BorderColor.Blue,
                showBorderDuringStoryState = true,
                gapStrokeColor = gapColor
            )
            cachedBorder = border
            border.applyTo(avatar)
        } else {
            with(avatar.delegate) {
                // copy keeps the other override fields and clears only these four.
                borderParamsOverride = borderParamsOverride.copy(
                    borderStrokeWidth = null,
                    borderWidth = null,
                    storyBorderStrokeWidth = null,
                    storyBorderPadding = null,
                )
                setBorder(
                    type = AvatarBadgeMetrics.getBorderType(context),
                    style = AvatarBorderStyle.DEFAULT
                )
            }
        }
    }
}
