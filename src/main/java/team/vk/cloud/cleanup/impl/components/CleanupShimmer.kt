/*
 * Draws a radial gradient from the top-left corner whose radius grows and shrinks with a progress
 * value. The progress comes from a shared State provided through LocalCleanupShimmerProgress, or
 * else from shimmerProgressState, which swings between 0.1 and 2. The shader, brush and matrix are
 * built once per cache pass in drawWithCache. Each draw only rescales the shader's local matrix,
 * so progress changes redraw without rebuilding the shader.
 */
package team.vk.cloud.cleanup.impl.components

import android.graphics.Matrix
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.hypot
import app.cleanup.typography.CleanupTheme

/**
 * Radial gradient spreading from the top-left corner; its radius follows the shimmer progress,
 * taken from [LocalCleanupShimmerProgress] or, when that is absent, from an own animation.
 */
@Composable
internal fun CleanupShimmer(
    modifier: Modifier = Modifier,
) {
    val colors = CleanupTheme.localCleanupColors.current
    // The State itself is kept and `.value` is read only inside the draw lambda, so progress ticks
    // affect the draw phase rather than recomposing the Box.
    val trailProgressState = LocalCleanupShimmerProgress.current ?: shimmerProgressState()

    Box(
        modifier = modifier.drawWithCache {
            // Base radius is 10 px centred at the origin, and Clamp extends shimmerEnd past the
            // radius so the whole rect is filled.
            val gradient = RadialGradientShader(
                center = Offset.Zero,
                radius = 10f,
                colors = listOf(colors.shimmerStart, colors.shimmerEnd),
                colorStops = listOf(0f, 1f),
                tileMode = TileMode.Clamp,
            )
            val fillBrush = ShaderBrush(gradient)
            // A progress of 1 makes the gradient reach the far corner exactly; for example a
            // 300x400 box gives a diagonal of 500, a scale of 50 at progress 1, and 100 at the
            // animation peak of 2.
            val diagonal = hypot(size.width, size.height)
            val matrix = Matrix()

            onDrawBehind {
                // Scale the 10px base gradient so that it covers the diagonal times the progress.
                val scale = diagonal / 10f * trailProgressState.value
                // A progress of zero or below draws nothing at all.
                if (scale <= 0f) return@onDrawBehind
                matrix.reset()
                matrix.setScale(scale, scale)
                // The matrix is applied to the existing shader, so the cached brush picks up the
                // new scale without being recreated.
                gradient.setLocalMatrix(matrix)
                drawRect(brush = fillBrush)
            }
        },
    )
}

/**
 * Shared progress for [CleanupShimmer]; when nothing is provided, each shimmer runs its own animation.
 */
val LocalCleanupShimmerProgress = staticCompositionLocalOf<State<Float>?> { null }

@Composable
internal fun shimmerProgressState(): State<Float> {
    val shimmerTransition = rememberInfiniteTransition(label = "cleanup-shimmer")
    // Runs from 0.1 to 2 over 1500 ms and then reverses, so a full cycle takes 3000 ms, the
    // gradient never shrinks to nothing, and at its peak it reaches twice the diagonal.
    return shimmerTransition.animateFloat(
        initialValue = 0.1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "cleanup-shimmer-progress",
    )
}
