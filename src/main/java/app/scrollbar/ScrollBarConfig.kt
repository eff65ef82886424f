/*
 * Groups the scrollbar's thickness, color, padding and fade settings. A null alpha or
 * alphaAnimationSpec makes Modifier.scrollbar use its scroll-driven fade defaults instead.
 */
package app.scrollbar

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
