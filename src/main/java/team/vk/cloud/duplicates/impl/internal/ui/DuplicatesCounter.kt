/*
 * Draws a round, tappable counter: a number centred over a ring of evenly spaced arcs, some shown
 * at reduced opacity. DuplicatesCounter supplies the clipped, themed background and the label, and
 * CircleProgress divides 360 degrees by its segment count and draws one arc per step on a Canvas.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.fonts.LocalCloudFonts

@Composable
fun DuplicatesCounter(
    modifier: Modifier = Modifier,
    segments: Int,
    segmentsFilled: Int,
    onAction: () -> Unit = remember { {} }
) {
    // Clip comes first, so both the ripple and the background fill follow the circle.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickable(onClick = { onAction() })
            .background(
                color = LocalCloudColors.current.background.secondary
            ),
        contentAlignment = Alignment.Center
    ) {
        CircleProgress(modifier = modifier, segments = segmentsFilled, filledSegments = segments)
        Text(
            text = segments.toString(),
            fontFamily = LocalCloudFonts.current.fontFamily,
            color = LocalCloudColors.current.text.accent,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Example: with 4 segments and 1 filled, angleStep is 90, the arcs start at -88, 2, 92 and 182
 * degrees, and only the last one is fully opaque.
 */
@Composable
private fun CircleProgress(
    modifier: Modifier,
    segments: Int,
    filledSegments: Int
) {
    // Recomputed only when segments changes; at zero segments the step is infinite, but the loop
    // then draws nothing.
    val angleStep = remember(segments) { 360f / segments }
    val colorInactive = LocalCloudColors.current.text.accent

    // The 1 dp padding is half the 2 dp stroke width, which straddles the arc's path, so the outer
    // edge stays inside the canvas.
    Canvas(
        modifier = modifier
            .padding(1.dp)
    ) {
        for (i in 0 until segments) {
            // Angles grow clockwise from the right, so -88 starts the first arc 2 degrees past the
            // top.
            val startAngle = -88f + i * angleStep
            // Segments before the filled ones are drawn dimmed
            val alpha = if (i < segments - filledSegments) 0.4f else 1f

            // Taking 6 from the step leaves a 6-degree gap between neighbouring arcs.
            drawArc(
                color = colorInactive,
                startAngle = startAngle,
                sweepAngle = angleStep - 6,
                useCenter = false,
                alpha = alpha,
                style = Stroke(
                    width = 2.dp.toPx(),
                )
            )
        }
    }
}
