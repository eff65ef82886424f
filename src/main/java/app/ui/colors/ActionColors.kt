package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of action sheets. */
@Immutable
data class ActionColors(
    val Text: Color,
)
