package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of separators. */
@Immutable
data class Separator(
    val separatorPrimary: Color,
    val separatorPrimary2x: Color,
    val separatorPrimary3x: Color,
    val separatorPrimaryAlpha: Color,
    val separatorSecondary: Color,
)
