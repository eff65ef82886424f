package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of links. */
@Immutable
data class LinkColors(
    val linkContrast: Color,
)
