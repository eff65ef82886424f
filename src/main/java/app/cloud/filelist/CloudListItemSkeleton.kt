/*
 * Draws a loading placeholder shaped like a list row: a shimmer square the size of a list icon,
 * followed by two stacked shimmer bars, the longer above the shorter. Dimensions and shapes come
 * from private constants at the end of the file, and the icon square uses CloudItemIconSize.List.
 */
package app.cloud.filelist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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

@Composable
fun CloudListItemSkeleton(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its settings wrap the fixed 62 dp height and the
    // horizontal padding.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(ITEM_HEIGHT)
                .padding(start = 16.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding before size puts the 12 dp gap outside the icon square; clip after size rounds
        // the square itself.
        ShimmerPlaceholder(
            modifier =
                Modifier
                    .padding(end = 12.dp)
                    .size(CloudItemIconSize.List.iconSize)
                    .clip(ICON_SHAPE),
        )

        // Two 16 dp bars with a 6 dp gap make a 38 dp column, which centres in the 62 dp row with
        // 12 dp above and below.
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            ShimmerPlaceholder(
                modifier =
                    Modifier
                        .width(PRIMARY_BAR_WIDTH)
                        .height(BAR_HEIGHT)
                        .clip(BAR_SHAPE),
            )

            ShimmerPlaceholder(
                modifier =
                    Modifier
                        .width(SECONDARY_BAR_WIDTH)
                        .height(BAR_HEIGHT)
                        .clip(BAR_SHAPE),
            )
        }
    }
}

private val ITEM_HEIGHT = 62.dp
private val PRIMARY_BAR_WIDTH = 250.dp
private val SECONDARY_BAR_WIDTH = 150.dp
private val BAR_HEIGHT = 16.dp

private val ICON_SHAPE = RoundedCornerShape(8.dp)
/**
 * A 12 dp radius exceeds half the 16 dp bar height, so the corners shrink to fit and the bar ends
 * render fully rounded.
 */
private val BAR_SHAPE = RoundedCornerShape(12.dp)
