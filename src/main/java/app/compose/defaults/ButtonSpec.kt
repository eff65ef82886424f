package app.compose.defaults

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * How a photon button is drawn: its shape and fill, a gradient over the fill, a thin primary
 * border, a wide blurred secondary border shifted by the offsets, and a round reflection.
 */
data class ButtonSpec(
    val shape: Shape,
    val backgroundColor: Color,
    val backgroundGradient: Brush,
    val primaryBorderWidth: Dp,
    val primaryBorderColor: Color,
    val secondaryBorderColor: Color,
    val secondaryBorderWidth: Dp,
    val secondaryBorderColor2: Color,
    val secondaryBorderOffsetX: Dp,
    val secondaryBorderOffsetY: Dp,
    val reflectionColor: Color,
    val reflectionOffsetX: Dp,
    val reflectionRadius: Dp,
)
