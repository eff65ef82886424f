package ru.pelraro.cloud.albums.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

private const val SCRIM_MAX_ALPHA = 0.6f
private const val SCRIM_STEPS = 8

/**
 * Darkening from transparent (top) to dark (bottom) along an ease-in curve, so the scrim has no
 * visible edge where it starts. Used behind texts laid over album covers.
 */
val easedScrimBrush: Brush = Brush.verticalGradient(
    colorStops = Array(SCRIM_STEPS + 1) { i ->
        val fraction = i.toFloat() / SCRIM_STEPS
        fraction to Color.Black.copy(alpha = SCRIM_MAX_ALPHA * fraction * fraction)
    }
)

/**
 * Scrim at the top of a screen drawn edge to edge, dark under the status bar and fading out
 * downwards, so the bar's icons stay readable over images.
 */
@Composable
fun TopScrimGradient(height: Dp, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(
                Brush.verticalGradient(
                    colorStops = Array(SCRIM_STEPS + 1) { i ->
                        val fraction = i.toFloat() / SCRIM_STEPS
                        fraction to Color.Black.copy(alpha = SCRIM_MAX_ALPHA * (1 - fraction) * (1 - fraction))
                    }
                )
            )
    )
}
