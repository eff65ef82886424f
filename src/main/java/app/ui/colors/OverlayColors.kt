package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of screen overlays. */
@Immutable
data class OverlayColors(
    val overlayPrimary: Color,
    val overlaySecondary: Color,
    val overlaySecondaryThemed: Color,
)
