/*
 * Lays out a skeleton list row: a square icon placeholder, two stacked text-line placeholders that
 * take up the spare width, and a small trailing placeholder, all built from CloudShimmer and
 * clipped to theme shapes.
 */
package app.shimmer2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes

@Composable
fun ListItemShimmer(
    modifier: Modifier = Modifier
) {
    // The row is a fixed 60dp tall with 16dp side padding, and its children are centered
    // vertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(LocalCloudColors.current.background.primary)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CloudShimmer(
            modifier = Modifier
                .size(48.dp)
                .clip(LocalCloudShapes.current.iconShape())
        )

        Spacer(
            modifier = Modifier
                .width(12.dp)
        )

        // Weight 1f gives the column whatever width is left; in a 360dp row that is 360 - 32 - 48
        // - 12 - 10 - 32 = 226dp.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first line is wider and taller than the second, like a title above a subtitle.
            CloudShimmer(
                modifier = Modifier
                    .size(140.dp, 12.dp)
                    .clip(LocalCloudShapes.current.textShape())
            )

            CloudShimmer(
                modifier = Modifier
                    .size(100.dp, 10.dp)
                    .clip(LocalCloudShapes.current.textShape())
            )
        }

        Spacer(
            modifier = Modifier
                .width(10.dp)
        )

        // The trailing block stays at 32 by 24dp because the weighted column absorbs any change in
        // row width.
        CloudShimmer(
            modifier = Modifier
                .size(32.dp, 24.dp)
                .clip(LocalCloudShapes.current.textShape())
        )
    }
}
