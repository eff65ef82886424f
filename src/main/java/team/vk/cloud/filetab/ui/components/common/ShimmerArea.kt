/*
 * Provides one shimmer progress value to a whole subtree, so every placeholder inside it pulses in
 * step. ShimmerArea creates the progress state and publishes it through ShimmerProgressLocal, and
 * placeholders read it from there. shimmerProgressState can also be called on its own when no area
 * is present.
 */
package team.vk.cloud.filetab.ui.components.common

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf

// Shared shimmer progress; null outside of a ShimmerArea
internal val ShimmerProgressLocal = compositionLocalOf<State<Float>?> { null }

/**
 * Each call starts its own infinite transition, and a nested area hides the outer progress from
 * its content.
 */
@Composable
internal fun ShimmerArea(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        ShimmerProgressLocal provides shimmerProgressState(),
        content = content,
    )
}

@Composable
internal fun shimmerProgressState(): State<Float> {
    val transition = rememberInfiniteTransition("shimmer")
    // Runs from 0.1 to 2 over 1500ms with FastOutSlowIn easing, then reverses, so one full
    // back-and-forth cycle takes 3000ms and the value never reaches zero.
    return transition.animateFloat(
        initialValue = 0.1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "shimmerProgress",
    )
}
