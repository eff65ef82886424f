package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Text colours of the palette. */
@Immutable
data class Text(
    val textAccent: Color,
    val textAccentActive: Color,
    val textAccentThemed: Color,
    val textContrast: Color,
    val textContrastSecondaryAlpha: Color,
    val textContrastThemed: Color,
    val textLink: Color,
    val textLinkInContrast: Color,
    val textLinkInContrastSecondaryAlpha: Color,
    val textLinkInPrimary: Color,
    val textLinkInSecondary: Color,
    val textLinkThemed: Color,
    val textLinkTint: Color,
    val textLinkVisited: Color,
    val textMuted: Color,
    val textNegative: Color,
    val textPositive: Color,
    val textPrimary: Color,
    val textPrimaryAlpha: Color,
    val textPrimaryInvariably: Color,
    val textSecondary: Color,
    val textSecondaryAlpha: Color,
    val textSubhead: Color,
    val textTertiary: Color,
    val textTertiaryAlpha: Color,
)
