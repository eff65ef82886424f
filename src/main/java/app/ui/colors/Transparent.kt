package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of transparent surfaces and their states. */
@Immutable
data class Transparent(
    val transparent: Color,
    val transparentActive: Color,
    val transparentHover: Color,
)
