package app.compose.defaults

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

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
    /**
     * The two inner shadows, the blurred shadow and the radial gradient drawn by the photon
     * decoration; they are transparent, so nothing is drawn, unless given (an inner shadow's blur
     * only has to be positive for its mask filter).
     */
    val firstShadowColor: Color = Color.Transparent,
    val firstShadowOffset: Dp = 0.dp,
    val firstShadowBlurRadius: Dp = 1.dp,
    val secondShadowColor: Color = Color.Transparent,
    val secondShadowOffset: Dp = 0.dp,
    val secondShadowBlurRadius: Dp = 1.dp,
    val blurShadowColor: Color = Color.Transparent,
    val blurShadowRadius: Dp = 0.dp,
    val gradientColor: Color = Color.Transparent,
)
