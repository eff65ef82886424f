package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of screen headers. */
@Immutable
data class HeaderColors(
    val headerBackground: Color,
)
