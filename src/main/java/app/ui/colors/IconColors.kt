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
)
