/*
 * Draws soft, blurred circles behind a composable's content at chosen corners. shadowAtCorner adds
 * a drawBehind step that calls drawShadow on every draw pass. drawShadow sets up a paint with a
 * blur mask and the colour, then draws one circle per corner in the set, centred on the point that
 * cornerOffset gives.
 */
package ru.pelraro.cloud.mediafile.ui

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.EnumSet
import ru.pelraro.cloud.mediafile.common.PlaceholderColors

private val defaultShadowColor = PlaceholderColors.shimmerDark
private val defaultBlurRadius = 30.dp

/**
 * Each circle is centred exactly on a corner of the canvas, so only about a quarter of it falls
 * inside the bounds.
 */
private fun cornerOffset(canvasSize: Size, corner: Corner) = when (corner) {
    Corner.LEFT_TOP -> Offset(0f, 0f)
    Corner.LEFT_BOTTOM -> Offset(0f, canvasSize.height)
    Corner.RIGHT_TOP -> Offset(canvasSize.width, 0f)
    Corner.RIGHT_BOTTOM -> Offset(canvasSize.width, canvasSize.height)
}

fun Modifier.shadowAtCorner(
    corners: EnumSet<Corner>,
    color: Color = defaultShadowColor,
    blurRadius: Dp = defaultBlurRadius
) = then(Modifier.drawBehind {
    // drawBehind paints before the content, so the marks are drawn on top of the shadow.
    drawShadow(blurRadius, color, corners, this)
})

private fun drawShadow(
    blurRadius: Dp,
    color: Color,
    corners: EnumSet<Corner>,
    drawScope: DrawScope
) = with(drawScope) {
    val canvas = drawContext.canvas
    val composePaint = Paint()
    // The framework paint wraps composePaint, so the mask filter and colour set on it take effect
    // when composePaint is passed to drawCircle.
    val paint = composePaint.asFrameworkPaint()
    // A zero radius skips the mask filter, which leaves hard-edged circles.
    if (blurRadius != 0.dp) {
        paint.maskFilter = BlurMaskFilter(
            blurRadius.toPx(),
            BlurMaskFilter.Blur.NORMAL
        )
    }
    paint.color = color.toArgb()
    // The radius depends only on height. For example, a 200 px tall item gives an 80 px radius.
    val cornerSize = 0.4f * size.height

    corners.forEach { corner ->
        canvas.drawCircle(
            cornerOffset(drawScope.size, corner),
            cornerSize,
            composePaint,
        )
    }
}
