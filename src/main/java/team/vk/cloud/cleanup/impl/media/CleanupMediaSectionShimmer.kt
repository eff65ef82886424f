/*
 * Shows a loading placeholder for the media section: the same surface and header, then a
 * shimmering row of two card-shaped blocks sized like the two-card layout of CleanupMediaSection.
 */
package team.vk.cloud.cleanup.impl.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cleanup.header.renderSectionHeader
import app.resources.StringIds
import resources.localizedString
import team.vk.cloud.cleanup.impl.components.CleanupSectionSurface
import team.vk.cloud.cleanup.impl.components.CleanupShimmer
import team.vk.cloud.cleanup.impl.components.CleanupShimmerArea

@Composable
fun CleanupMediaSectionShimmer(modifier: Modifier = Modifier) {
    CleanupSectionSurface(modifier) {
        Column {
            // Uses the combined media title, the same one the real section shows when both or
            // neither category is present.
            renderSectionHeader(
                title = localizedString(StringIds.cleanupMediaTitle),
                subtitle = localizedString(StringIds.cleanupMediaSubtitle),
            )
            CleanupShimmerArea {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .testTag("cleanup_media_section_shimmer"),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Two placeholders are drawn whatever data arrives later, so a single-card
                    // result switches from 0.75 blocks to one 4/3 card on load.
                    repeat(2) {
                        CleanupShimmer(
                            Modifier
                                .weight(1f)
                                .aspectRatio(0.75f)
                                .clip(RoundedCornerShape(16.dp)),
                        )
                    }
                }
            }
        }
    }
}
