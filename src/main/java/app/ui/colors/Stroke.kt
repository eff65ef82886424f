package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of strokes and borders. */
@Immutable
data class Stroke(
    val strokeAccent: Color,
    val strokeAccentThemed: Color,
    val strokeContrast: Color,
    val strokeContrastSecondaryAlpha: Color,
    val strokeNegative: Color,
    val strokePositive: Color,
    val strokePrimary: Color,
) {
    // Short name callers read on VkTheme.colors.stroke: the token of its own name.
    val primary: Color get() = strokePrimary
}
