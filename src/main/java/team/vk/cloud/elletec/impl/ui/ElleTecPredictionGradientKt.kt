/*
 * Draws two decorative gradient bars, each 68dp tall and full width, pinned to the bottom of
 * whatever area the caller's modifier sets. Both fade from fully transparent at the top to colour
 * at the bottom. The negative bar uses a single green and is aligned bottom-start, and the
 * positive bar blends two blues and is aligned bottom-end.
 */
package team.vk.cloud.elletec.impl.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ElleTecPredictionNegativeGradient(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomStart
    ) {
        // With no start or end given, the gradient spans the drawn bar's full height, from
        // transparent at the top to solid green at the 68dp bottom edge.
        val brush = Brush.verticalGradient(
            listOf(Color.Black.copy(alpha = 0f), Color(0xFF00AB44))
        )

        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(68.dp)
        ) {
            // The corner radius is in pixels, not dp, so the rounding stays 60px whatever the
            // screen density.
            drawRoundRect(
                brush = brush,
                cornerRadius = CornerRadius(60f, 60f)
            )
        }
    }
}

@Composable
fun ElleTecPredictionPositiveGradient(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.BottomEnd) {
        // The three colour stops are spread evenly: transparent at the top, the lighter blue at
        // mid-height and the darker blue at the bottom.
        val brush = Brush.verticalGradient(
            listOf(
                Color.Black.copy(alpha = 0f),
                Color(0xFF006AEB),
                Color(0xFF0345AE)
            )
        )

        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(68.dp)
        ) {
            drawRoundRect(
                brush = brush,
                cornerRadius = CornerRadius(60f, 60f)
            )
        }
    }
}
