/*
 * Provides one shared shimmer animation spec, a 1300 ms tween that repeats forever and reverses
 * each cycle, built lazily on first request.
 */
package app.shimmer2

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

private val shimmerSpecLazy = lazy { createShimmerSpec() }

private fun createShimmerSpec(): InfiniteRepeatableSpec<Float> {
    return infiniteRepeatable(
        animation = tween(
            durationMillis = 1300
        ),
        repeatMode = RepeatMode.Reverse
    )
}

/**
 * Every call returns the same instance.
 */
fun getShimmerSpec(): InfiniteRepeatableSpec<Float> {
    return shimmerSpecLazy.value
}
