/*
 * Supplies one stored composable lambda that draws the loading placeholder for the cleanup header.
 * The placeholder stacks a rounded shimmer bar, then cleanupHeaderDescription(), then a full-width
 * shimmer block. The outer column carries a test tag so tests can find the placeholder.
 */
package app.cleanup.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import team.vk.cloud.cleanup.impl.components.CleanupShimmer

/** Shimmer placeholder content for the cleanup header. */
internal object CleanupHeaderShimmerSingletons {
    /**
     * The object initializes this property once, so every reader gets the same lambda instance
     * instead of a new one at each use site.
     */
    val shimmerLambda: @Composable () -> Unit = { renderShimmerHeader() }

    @Composable
    private fun renderShimmerHeader() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(TAG_HEADER_SHIMMER),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The inner column keeps the bar and the description 14dp apart, which is tighter than
            // the 24dp gap to the lower block.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The clip comes after the size modifiers, so the 16dp corners round the 184 by
                // 36dp bounds.
                CleanupShimmer(
                    modifier = Modifier
                        .width(184.dp)
                        .height(36.dp)
                        .clip(RoundedCornerShape(16.dp))
                )

                cleanupHeaderDescription()
            }

            // This block fills the full width at 44dp tall and uses smaller 12dp corners than the
            // bar above.
            CleanupShimmer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
        }
    }
}

private const val TAG_HEADER_SHIMMER = "cleanup_header_shimmer"
