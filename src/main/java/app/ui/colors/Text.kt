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
) {
    // Short names callers read on VkTheme.colors.text (property and call form): each is the token of its own name.
    val primary: Color get() = textPrimary
    val secondary: Color get() = textSecondary
    val contrast: Color get() = textContrast
    val accent: Color get() = textAccent
    fun primary(): Color = textPrimary
    fun secondary(): Color = textSecondary
    fun contrast(): Color = textContrast
    // Text-field cursor (authorizationsdk / mail-auth SimpleVkTextField's cursorBrush): no own token; the twin VkTheme text field
    // EmailSuggestionsTextFieldVk sets its cursor to text.accent.
    val cursor: Color get() = textAccent
    // Decorative screen icon (EnterEmailCodeScreenSingletons): no own token; its twin EnterPhoneCodeSingletons tints the same
    // enter-code icon with text.primary.
    fun iconTint(): Color = textPrimary
}
