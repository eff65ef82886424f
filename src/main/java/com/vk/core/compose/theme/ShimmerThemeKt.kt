/*
 * Defines the default shimmer theme and the composition local that carries it, which fails when
 * read with no provider.
 */
package com.vk.core.compose.theme

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Each cycle is an 800 ms pause, then a 600 ms sweep. Alphas 0.55, 1 and 0.5 sit at stops 0, 0.5
 * and 1, and DstIn scales the drawn content by that alpha.
 */
public val DefaultShimmerTheme: VkShimmerTheme = VkShimmerTheme(
    animationSpec = infiniteRepeatable(
        animation = tween(durationMillis = 600, delayMillis = 800, easing = FastOutSlowInEasing),
        repeatMode = RepeatMode.Restart,
    ),
    shaderColors = listOf(
        Color.Unspecified.copy(alpha = 0.55f),
        Color.Unspecified.copy(alpha = 1.0f),
        Color.Unspecified.copy(alpha = 0.5f),
    ),
    shaderColorStops = listOf(0f, 0.5f, 1f),
    blendMode = BlendMode.DstIn,
    rotation = 25f,
    shimmerWidth = 400.dp,
)

/**
 * As a static local, a newly provided value recomposes the whole providing subtree; with no
 * provider the default factory throws.
 */
public val LocalShimmerTheme: ProvidableCompositionLocal<VkShimmerTheme> =
    staticCompositionLocalOf { missingShimmerTheme() }

private fun missingShimmerTheme(): VkShimmerTheme {
    error("Not provided")
}
