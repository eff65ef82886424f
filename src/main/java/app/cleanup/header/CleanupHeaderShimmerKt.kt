/*
 * Shows the header's loading placeholder by passing a shared shimmer lambda to CleanupShimmerArea.
 */
package app.cleanup.header

import androidx.compose.runtime.Composable
import team.vk.cloud.cleanup.impl.components.CleanupShimmerArea

@Composable
fun cleanupHeaderShimmer() {
    CleanupShimmerArea(CleanupHeaderShimmerSingletons.shimmerLambda)
}
