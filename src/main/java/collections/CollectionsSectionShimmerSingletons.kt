/*
 * Supplies composable lambdas that draw a loading placeholder for the collections section.
 * sectionContent stacks a titled header above a CleanupShimmerArea that wraps shimmerContent,
 * whose row holds two equal-width shimmer cards. previewContent only calls
 * CleanupCollectionsSectionShimmer. As vals of a singleton object, each lambda is the same
 * instance on every access.
 */
package collections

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
import app.cleanup.header.CleanupSectionHeader
import strings.stringResource
import app.resources.StringIds
import team.vk.cloud.cleanup.impl.components.CleanupShimmer
import team.vk.cloud.cleanup.impl.components.CleanupShimmerArea

internal object CollectionsSectionShimmerSingletons {
    val previewContent: @Composable () -> Unit = {
        CleanupCollectionsSectionShimmer()
    }

    /**
     * shimmerContent is read only when this lambda runs during composition, after the object is
     * fully initialised, so declaring it further down is fine.
     */
    val sectionContent: @Composable () -> Unit = {
        Column {
            CleanupSectionHeader(
                title = stringResource(StringIds.COLLECTIONS_TITLE),
                subtitle = stringResource(StringIds.COLLECTIONS_SUBTITLE),
                titleTag = "cleanup_collections_section_title",
                subtitleTag = "cleanup_collections_section_subtitle",
            )
            CleanupShimmerArea(content = shimmerContent)
        }
    }

    // Two placeholder cards side by side while the collections load
    val shimmerContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .testTag("cleanup_collections_section_shimmer"),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // With weight 1f each card takes half the row width left after the 8.dp gap, and
            // aspectRatio 0.75f sets height to width divided by 0.75, so a 150.dp-wide card is
            // 200.dp tall.
            repeat(2) {
                CleanupShimmer(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(0.75f)
                        .clip(RoundedCornerShape(16.dp)),
                )
            }
        }
    }
}
