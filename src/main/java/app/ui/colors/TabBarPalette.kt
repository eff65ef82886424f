package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of the tab bar. */
@Immutable
data class TabBarPalette(
    val tabbarTextInactive: Color,
)
