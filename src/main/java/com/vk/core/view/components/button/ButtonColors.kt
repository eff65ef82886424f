package com.vk.core.view.components.button

import androidx.annotation.AttrRes
import com.vk.core.view.model.ColorSource

/**
 * Colors of a view button: the fill, the title and icon attributes, and the counter's
 * background and text attributes.
 */
data class ButtonColors(
    val background: ColorSource,
    @AttrRes val text: Int,
    @AttrRes val tint: Int,
    @AttrRes val secondaryBackground: Int,
    @AttrRes val secondaryText: Int,
) {
    val textColorRes: Int get() = text
    val iconColorRes: Int get() = tint

    fun colorSource(): ColorSource = background
    fun counterBackground(): Int = secondaryBackground
    fun counterText(): Int = secondaryText
}
