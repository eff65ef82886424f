package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Accent colours of the palette. */
@Immutable
data class AccentColors(
    val Azure: Color,
    val Blue: Color,
    val Cyan: Color,
    val Gray: Color,
    val Green: Color,
    val Lime: Color,
    val Mint: Color,
    val Orange: Color,
    val OrangeFire: Color,
    val OrangePeach: Color,
    val Pink: Color,
    val Purple: Color,
    val RaspberryPink: Color,
    val Red: Color,
    val Secondary: Color,
    val Violet: Color,
)
