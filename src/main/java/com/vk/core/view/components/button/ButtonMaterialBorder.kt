package com.vk.core.view.components.button

/**
 * Border color and width; isCustom marks a value not taken from the style.
 */
data class ButtonMaterialBorder(
        val color: Int,
        val width: Float,
        val isCustom: Boolean
)
