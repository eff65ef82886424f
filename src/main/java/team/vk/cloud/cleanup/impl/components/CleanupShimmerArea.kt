/*
 * Gives all content beneath it one shared shimmer progress state through a composition local.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
internal fun CleanupShimmerArea(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalCleanupShimmerProgress provides shimmerProgressState(),
        content = content,
    )
}
