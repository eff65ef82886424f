/*
 * Groups a button's background colors per state (default, hovered, pressed, disabled) and its
 * content colors.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.ui.graphics.Color

data class CleanupButtonColors(
    val background: Color,
    val backgroundHovered: Color,
    val backgroundPressed: Color,
    val backgroundDisabled: Color,
    val content: Color,
    val contentDisabled: Color,
)
