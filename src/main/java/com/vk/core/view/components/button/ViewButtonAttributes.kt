package com.vk.core.view.components.button

import androidx.annotation.DrawableRes

/**
 * Static attributes of a [VkButton].
 *
 * This model is read-only and does not contain runtime rendering state.
 */
internal data class ViewButtonAttributes(
    val text: String?,
    val iconRes: Int,
    val iconSize: Int?,
    val trailingIconSize: Int?,
    val count: Int?,
    val isLoading: Boolean,
    @DrawableRes val trailingIconRes: Int,
    val cornerRadius: Float?,
    val size: VkButton.Size,
    val mode: VkButton.Mode,
    val appearance: VkButton.Appearance,
    val iconColorful: Boolean,
    val trailingIconColorful: Boolean,
    val backgroundColorful: Boolean,
    val textColorful: Boolean,
)
