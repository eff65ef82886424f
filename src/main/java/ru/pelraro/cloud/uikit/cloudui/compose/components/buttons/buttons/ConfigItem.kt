package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.buttons

import androidx.compose.ui.graphics.Color

/**
 * Colours of a [CloudButton]: the resting background (40% of it when disabled), the hovered and
 * pressed backgrounds it animates to, and the label colour.
 */
data class ConfigItem(
    val backgroundColor: Color,
    val hoveredColor: Color,
    val pressedColor: Color,
    val textColor: Color,
)
