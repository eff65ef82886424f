/*
 * Draws a fixed-width column of three shimmering placeholders: an icon-sized rounded square, then
 * two shorter rounded bars, separated by small spacers and centered horizontally. The sizes come
 * from the private constants, and the square takes its size from CloudItemIconSize.Grid, so it
 * matches the grid icon.
 */
package folder.grid

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import team.vk.cloud.filetab.ui.components.common.CloudItemIconSize
import team.vk.cloud.filetab.ui.components.common.ShimmerPlaceholder

private val SkeletonWidth = 124.dp
private val SkeletonSecondaryBarWidth = 100.dp
private val SkeletonBarHeight = 16.dp
private val SkeletonTertiaryBarWidth = 60.dp
private val SkeletonTertiaryBarHeight = 12.dp
private val SkeletonIconShape = RoundedCornerShape(8.dp)
private val SkeletonBarShape = RoundedCornerShape(12.dp)

@Composable
internal fun CloudGridItemSkeleton(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so it wraps the column's own 124dp width and
    // 12dp top padding.
    Column(
        modifier = modifier
            .width(SkeletonWidth)
            .padding(top = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clip comes after size, so the 8dp rounded corners cut the placeholder at its final size.
        ShimmerPlaceholder(
            modifier = Modifier
                .size(CloudItemIconSize.Grid.iconSize)
                .clip(SkeletonIconShape),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // At 100dp wide, this bar leaves 12dp free on each side of the 124dp column.
        ShimmerPlaceholder(
            modifier = Modifier
                .width(SkeletonSecondaryBarWidth)
                .height(SkeletonBarHeight)
                .clip(SkeletonBarShape),
        )

        Spacer(modifier = Modifier.height(6.dp))

        ShimmerPlaceholder(
            modifier = Modifier
                .width(SkeletonTertiaryBarWidth)
                .height(SkeletonTertiaryBarHeight)
                .clip(SkeletonBarShape),
        )
    }
}
