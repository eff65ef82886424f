package app.cleanup.header

import androidx.compose.runtime.Composable
import team.vk.cloud.cleanup.impl.components.CleanupShimmerArea

@Composable
fun cleanupHeaderShimmer() {
    // The empty content lambda leaves the shimmer area to supply its own placeholder.
    CleanupShimmerArea { }
}
