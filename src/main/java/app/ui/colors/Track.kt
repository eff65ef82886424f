package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of progress tracks. */
@Immutable
data class Track(
    val trackBackground: Color,
    val trackBuffer: Color,
)
