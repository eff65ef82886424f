package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Icon colours of the palette. */
@Immutable
data class IconColors(
    val iconAccent: Color,
    val iconAccentThemed: Color,
    val iconContrast: Color,
    val iconContrastSecondary: Color,
    val iconContrastSecondaryAlpha: Color,
    val iconContrastThemed: Color,
    val iconMedium: Color,
    val iconMediumAlpha: Color,
    val iconNegative: Color,
    val iconPositive: Color,
    val iconPrimary: Color,
    val iconPrimaryInvariably: Color,
    val iconSecondary: Color,
    val iconSecondaryAlpha: Color,
    val iconTertiary: Color,
    val iconTertiaryAlpha: Color,
    val iconWarning: Color,
) {
    // Short names callers read on VkTheme.colors.icon (property and call form): each is the token of its own name.
    val primary: Color get() = iconPrimary
    val secondary: Color get() = iconSecondary
    val contrast: Color get() = iconContrast
    val accent: Color get() = iconAccent
    fun primary(): Color = iconPrimary
    // Icons drawn over an image overlay take the contrast token.
    fun iconOverlay(): Color = iconContrast
}
