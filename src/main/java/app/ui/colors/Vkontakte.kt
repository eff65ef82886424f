package app.ui.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The brand colour of the VK network, for its logos and buttons. */
@Immutable
data class Vkontakte(
    val brand: Color,
)
