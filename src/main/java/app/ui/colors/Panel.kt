package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of panel headers. */
@Immutable
data class Panel(
    val panelHeaderIcon: Color,
)
