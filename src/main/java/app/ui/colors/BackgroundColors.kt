/*
 * Holds one theme's background color tokens as a single immutable value, so a screen reads every
 * background shade from one object. The three methods return existing fields and add no logic of
 * their own.
 */
package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class BackgroundColors(
    val background: Color,
    val backgroundAccent: Color,
    val backgroundAccentAlternative: Color,
    val backgroundAccentThemed: Color,
    val backgroundAccentThemedAlpha: Color,
    val backgroundAccentTint: Color,
    val backgroundContent: Color,
    val backgroundContentAlpha: Color,
    val backgroundContentInverse: Color,
    val backgroundContrast: Color,
    val backgroundContrastHover: Color,
    val backgroundContrastInverse: Color,
    val backgroundContrastSecondaryAlpha: Color,
    val backgroundContrastThemed: Color,
    val backgroundContrastThemedActive: Color,
    val backgroundInfoTint: Color,
    val backgroundInverse: Color,
    val backgroundModal: Color,
    val backgroundModalInverse: Color,
    val backgroundNegative: Color,
    val backgroundNegativeTint: Color,
    val backgroundPositive: Color,
    val backgroundPositiveTint: Color,
    val backgroundSecondary: Color,
    val backgroundSecondaryActive: Color,
    val backgroundSecondaryAlpha: Color,
    val backgroundSecondaryAlphaActive: Color,
    val backgroundTertiary: Color,
    val backgroundTertiaryAlpha: Color,
    val backgroundWarning: Color,
) {
    // Call forms some screens read: each is the token of the same name.
    fun content(): Color = backgroundContent
    fun contrast(): Color = backgroundContrast
    fun accent(): Color = backgroundAccent
}
