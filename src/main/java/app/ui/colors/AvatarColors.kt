package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Overlays drawn over avatars. */
@Immutable
data class AvatarColors(
    val overlay: Color,
    val overlayInverseAlpha: Color,
)
