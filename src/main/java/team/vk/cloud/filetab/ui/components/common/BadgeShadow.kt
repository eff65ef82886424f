/*
 * Draws a two-layer circular drop shadow behind a composable through a Modifier extension.
 * badgeShadow reads two shadow colors from resources, remembers a draw lambda keyed on them and
 * registers it with drawBehind, so the shadows paint before the content. drawShadows fits a circle
 * inside the bounds and paints it twice on the framework canvas: first with the larger, offset
 * shadow, then with the tight, centred one.
 */
package team.vk.cloud.filetab.ui.components.common

import android.graphics.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import designsystem.EmptyStateColors

/**
 * The large layer sits 4dp below the circle with a 2dp blur, while the small layer stays centred
 * with a 1dp blur.
 */
private val shadowOffsetLarge = 4.dp
private val shadowBlurLarge = 2.dp
private val shadowOffsetSmall = 0.dp
private val shadowBlurSmall = 1.dp

@Composable
internal fun Modifier.badgeShadow(): Modifier {
    val colorLarge = colorResource(EmptyStateColors.badge_shadow_large)
    val colorSmall = colorResource(EmptyStateColors.badge_shadow_small)

    // Keyed on both colors, so a new lambda is created only when one of them changes.
    val onDraw: DrawScope.() -> Unit = remember(colorLarge, colorSmall) {
        { drawShadows(colorLarge, colorSmall) }
    }
    return drawBehind(onDraw)
}

// Two layered shadows under a circle that fits the bounds
private fun DrawScope.drawShadows(colorLarge: Color, colorSmall: Color) {
    val center = Offset(size.width / 2f, size.height / 2f)
    // The shorter side sets the radius, so on a 40x24 box the radius is 12 and the circle touches
    // only the top and bottom edges.
    val radius = size.minDimension / 2f
    val canvas = drawContext.canvas

    // Offsets and blurs are converted to pixels with the DrawScope density at draw time, and the
    // small layer is drawn second so it lands on top of the large one.
    drawShadowCircle(canvas.nativeCanvas, center, radius, colorLarge, shadowOffsetLarge.toPx(), shadowBlurLarge.toPx())
    drawShadowCircle(canvas.nativeCanvas, center, radius, colorSmall, shadowOffsetSmall.toPx(), shadowBlurSmall.toPx())
}

private fun drawShadowCircle(
    canvas: Canvas,
    center: Offset,
    radius: Float,
    color: Color,
    offsetY: Float,
    blur: Float,
) {
    // setShadowLayer exists only on the framework Paint, so the Compose Paint is unwrapped; the
    // circle body is filled black and the shadow takes the given color.
    val paint = Paint().apply {
        this.color = Color.Black
        asFrameworkPaint().setShadowLayer(blur, 0f, offsetY, color.toArgb())
    }
    canvas.drawCircle(center.x, center.y, radius, paint.asFrameworkPaint())
}
