package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of segmented controls. */
@Immutable
data class Segmented(
    val segmentedControl: Color,
    val segmentedControlActive: Color,
)
