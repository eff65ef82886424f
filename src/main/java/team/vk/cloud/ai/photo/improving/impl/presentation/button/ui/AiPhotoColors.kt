/*
 * Fixed ARGB colors for the AI photo button, with alpha in each value's top byte.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.button.ui

import androidx.compose.ui.graphics.Color

internal object AiPhotoColors {
    val white = Color(0x00FFFFFF)
    val translucentWhite = Color(0x52FFFFFF)
    val accentStart = Color(0xFF06C6FA)
    val accentEnd = Color(0xFF0077FF)
}
