/*
 * Draws a shimmering skeleton box whose radial gradient grows and shrinks with the shimmer
 * progress. The composable takes its progress from an enclosing ShimmerArea or starts its own. It
 * builds a cached draw block keyed on the two skeleton colors and that progress state, then hands
 * the block to drawWithCache. The cache step creates the shader, brush and matrix once for each
 * size, and every draw rescales the shader around the top-left corner by the current progress.
 */
package team.vk.cloud.filetab.ui.components.common

import android.graphics.Matrix
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import app.cloud.colors.LocalCloudColors
import kotlin.math.hypot

@Composable
internal fun ShimmerPlaceholder(
    modifier: Modifier = Modifier,
) {
    val shimmerColor = LocalCloudColors.current.skeleton.highlight
    val baseColor = LocalCloudColors.current.skeleton.base
    // Without a surrounding ShimmerArea the placeholder runs its own animation
    val progress = ShimmerProgressLocal.current ?: shimmerProgressState()

    // Keyed on the State object rather than its value, so animation frames do not rebuild this
    // lambda; progress.value is read only inside onDrawBehind.
    val onBuildDrawCache: CacheDrawScope.() -> DrawResult = remember(baseColor, shimmerColor, progress) {
        {
            val colors = listOf(baseColor, shimmerColor)
            val shader = RadialGradientShader(
                center = Offset.Zero,
                radius = 10f,
                colors = colors,
                colorStops = listOf(0f, 1f),
                tileMode = TileMode.Clamp,
            )
            val brush = ShaderBrush(shader)
            // This is the box diagonal; for a 300x400 box it is 500.
            val shimmerWidth = hypot(
                x = size.width.toDouble(),
                y = size.height.toDouble(),
            ).toFloat()
            val localMatrix = Matrix()

            onDrawBehind {
                // Scales the gradient of radius 10 up to the diagonal times the progress
                val dx = (shimmerWidth / 10f) * progress.value

                // On that 300x400 box at progress 1 the scale is 50, so the gradient runs from the
                // base color at the top-left corner to the highlight at radius 500, and Clamp
                // fills everything beyond with the highlight. At progress 0.1 the gradient reaches
                // only 50, and a non-positive scale skips drawing.
                if (dx > 0f) {
                    localMatrix.reset()
                    localMatrix.setScale(dx, dx)
                    shader.setLocalMatrix(localMatrix)
                    drawRect(brush = brush)
                }
            }
        }
    }

    Box(modifier.drawWithCache(onBuildDrawCache))
}
