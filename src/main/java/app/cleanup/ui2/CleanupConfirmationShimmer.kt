/*
 * Draws loading placeholders for the cleanup confirmation screen: an action button bar, a category
 * block with a title bar and five square previews, and a two-line header. Each composable reads
 * the current shape set from LocalCleanupShapes, wraps its blocks in CleanupShimmerArea and clips
 * every CleanupShimmer to one of those shapes.
 */
package app.cleanup.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import app.cleanup.typography.LocalCleanupShapes

import team.vk.cloud.cleanup.impl.components.CleanupSectionSurface
import team.vk.cloud.cleanup.impl.components.CleanupShimmer
import team.vk.cloud.cleanup.impl.components.CleanupShimmerArea

@Composable
fun CleanupActionBarShimmer(modifier: Modifier = Modifier) {
    val cleanupShape = LocalCleanupShapes.current
    CleanupShimmerArea {
        // The caller's modifier is the base of the shimmer itself. Padding comes before height, so
        // 44dp is the inner block and the slot is 44 + 2 × 16 = 76dp tall; the clip comes after
        // sizing, so only that inner block is rounded.
        CleanupShimmer(
            modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(44.dp)
                .clip(cleanupShape.actionButtonShape)
        )
    }
}

@Composable
fun CleanupCategoryBlockShimmer(modifier: Modifier = Modifier) {
    val cleanupShape = LocalCleanupShapes.current
    // The caller's modifier goes to the surface, and the inner blocks start from a fresh Modifier,
    // so outside sizing does not reach them.
    CleanupSectionSurface(modifier = modifier) {
        CleanupShimmerArea {
            Column(modifier = Modifier.padding(16.dp)) {
                CleanupShimmer(
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .height(26.dp)
                        .clip(cleanupShape.linkShape)
                )
                // Row of square preview placeholders sharing the width equally
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(1.dp),
                ) {
                    // The 1dp gaps come off first, and the remaining width is split by weight. For
                    // a 340dp row, the four gaps take 4dp, and each square is (340 − 4) / 5 =
                    // 67.2dp wide and, by the 1:1 ratio, equally tall.
                    repeat(5) {
                        CleanupShimmer(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .clip(cleanupShape.previewItemShape)
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun CleanupConfirmationHeaderShimmer(onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    val cleanupShape = LocalCleanupShapes.current
    headerSurface(
        onBackClick = onBackClick,
        modifier = modifier,
    ) {
        CleanupShimmerArea {
            // The two lines stack to 34 + 4 + 24 = 62dp.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                CleanupShimmer(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .height(34.dp)
                        .clip(cleanupShape.linkShape)
                )
                CleanupShimmer(
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .height(24.dp)
                        .clip(cleanupShape.linkShape)
                )
            }
        }
    }
}
