/*
 * Holds the optional settings for the scroll indicator: its thickness, color, padding, and an
 * alpha and fade animation that fall back to defaults when left null.
 */
package scrollbar

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ScrollBarConfig(
    val indicatorThickness: Dp = 4.dp,
    val indicatorColor: Color = Color.Unspecified,
    val alpha: Float? = null,
    val alphaAnimationSpec: AnimationSpec<Float>? = null,
    val padding: PaddingValues = PaddingValues(0.dp),
)
