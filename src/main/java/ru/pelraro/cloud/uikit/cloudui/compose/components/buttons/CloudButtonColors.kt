/*
 * Holds six colors: three backgrounds for the normal, hovered and pressed states, plus disabled
 * and enabled variants for background and content.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons

import androidx.compose.ui.graphics.Color

public data class CloudButtonColors(
    val background: Color,
    val backgroundHovered: Color,
    val backgroundPressed: Color,
    val backgroundDisabled: Color,
    val content: Color,
    val contentDisabled: Color,
)
