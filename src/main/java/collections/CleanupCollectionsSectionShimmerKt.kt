/*
 * Draws a loading placeholder for the collections section on the same CleanupSectionSurface. It
 * shows a header shimmer and then a fixed grid of two rows with two shimmer cards each. The
 * padding, 8dp spacing and 3:4 card shape match the multi-tile layout of the real section. The
 * placeholder has 8dp of top padding, while the real tiles have none. It always shows four cards,
 * whatever number of tiles later loads.
 */
package collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import team.vk.cloud.cleanup.impl.components.CleanupSectionSurface

/** Shimmer-заглушка секции тайлов коллекций. */
@Composable
public fun CleanupCollectionsSectionShimmer(modifier: Modifier = Modifier) {
    CleanupSectionSurface(
        modifier = modifier,
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            renderSectionHeaderShimmer()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 8.dp,
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The first row holds two equal-width cards separated by an 8dp gap, the same
                // arrangement RowsOfTwoLayout uses for a full row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each card is given the brush from its own rememberCleanupShimmerBrush call
                    // inside this repeat, rather than one brush created outside the loop.
                    repeat(2) {
                        ShimmerPeriodParticipantCard(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(3f / 4f),
                            shimmerBrush = rememberCleanupShimmerBrush(),
                        )
                    }
                }
                // The second row is identical to the first, making four placeholder cards in
                // total.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    repeat(2) {
                        ShimmerPeriodParticipantCard(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(3f / 4f),
                            shimmerBrush = rememberCleanupShimmerBrush(),
                        )
                    }
                }
            }
        }
    }
}
