package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of image borders and placeholders. */
@Immutable
data class ImageColors(
    val imageBorderAlpha: Color,
    val imagePlaceholder: Color,
    val imagePlaceholderAlpha: Color,
)
