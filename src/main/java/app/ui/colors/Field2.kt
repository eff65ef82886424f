package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of input fields. */
@Immutable
data class Field2(
    val fieldBackground: Color,
    val fieldBorderAlpha: Color,
    val fieldBorderAlphaActive: Color,
    val fieldBorderAlphaHover: Color,
) {
    // Call form some screens read: the token of the same name.
    fun background(): Color = fieldBackground
}
