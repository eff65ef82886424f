/*
 * Draws loading placeholders that fill the layout of search content while it loads. Shimmers picks
 * one layout by ShimmerType: stacked cards of a title bar and object rows, a header bar above
 * fifteen list or grid rows, or ZeroSearchShimmer. Each placeholder shape is an ImageShimmer call
 * whose modifier sets its padding, clip, size and often a background from LocalSearchColors. The
 * composables share no state and read only the theme colours and sampleObjects.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.collections.take
import app.ui.theme2.LocalSearchColors
import vk.search.torlevan.cloud.ui.models.ShimmerType
import vk.search.torlevan.cloud.utils.sampleObjects

/**
 * One object row: a 40dp rounded square, then a 120 by 18dp bar, both centred vertically.
 */
@Composable
internal fun ObjectShimmer() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before clip and size, so the 4dp top and bottom margins stay outside the
        // clipped, coloured square, giving a row at least 48dp tall and an icon ending 56dp from
        // the start.
        ImageShimmer(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 4.dp,
                    end = 0.dp,
                    bottom = 4.dp
                )
                .clip(RoundedCornerShape(8.dp))
                .size(40.dp)
                .background(LocalSearchColors.current.other.colorShimmer),

            )
        ImageShimmer(
            modifier = Modifier
                .padding(
                    start = 16.dp
                )
                .clip(RoundedCornerShape(4.dp))
                .size(width = 120.dp, height = 18.dp)
                .background(LocalSearchColors.current.other.colorShimmer)
        )
    }
}

@Composable
internal fun FilesHeaderShimmer() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(76.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // requiredSize keeps the bar at 320 by 36dp whatever constraints the 76dp Box passes down,
        // where size would shrink it to fit; no background is set here.
        ImageShimmer(
            modifier = Modifier
                .padding(
                    start = 24.dp,
                    end = 16.dp
                )
                .requiredSize(width = 320.dp, height = 36.dp)
        )
    }
}

/**
 * Draws fifteen rows of three square cells, each sizeDp wide with 1dp between them, so a row spans
 * 3 × sizeDp + 2dp.
 */
@Composable
internal fun FilesGridShimmer(sizeDp: Dp) {
    FilesHeaderShimmer()
    repeat(15) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(1.dp)
        ) {
            repeat(3) {
                // Padding follows size, so the 2dp lies inside the cell: a 120dp cell leaves a
                // 116dp shape.
                ImageShimmer(
                    modifier = Modifier
                        .size(sizeDp)
                        .padding(2.dp)
                )
            }
        }
    }
}

@Composable
internal fun FilesListShimmer() {
    FilesHeaderShimmer()
    repeat(15) {
        // Each 60dp row stacks three shapes in one Box; the two bars start at 72dp, which is the
        // 16dp icon inset plus the 40dp icon plus a 16dp gap.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)) {
            ImageShimmer(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp, end = 0.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .size(40.dp)
                    .background(LocalSearchColors.current.other.colorShimmer),
            )
            // Without align, this bar and the next sit at the Box's top start, placed only by
            // their top padding: 10dp to 28dp and 30dp to 48dp.
            ImageShimmer(
                modifier = Modifier
                    .padding(
                        start = 72.dp,
                        top = 10.dp
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .requiredSize(width = 180.dp, height = 18.dp)
                    .background(LocalSearchColors.current.other.colorShimmer)
            )
            ImageShimmer(
                modifier = Modifier
                    .padding(
                        start = 72.dp,
                        top = 30.dp
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .requiredSize(width = 180.dp, height = 18.dp)
                    .background(LocalSearchColors.current.other.colorShimmer)
            )
        }
    }
}

@Composable
internal fun BlocksShimmer() {
    repeat(3) {
        // The padding, background, padding order puts the 16 by 12dp margin outside the rounded
        // card colour and the 8dp vertical padding inside it.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp,
                )
                .background(
                    LocalSearchColors.current.background.colorBackgroundSecondary,
                    RoundedCornerShape(CornerSize(16.dp))
                )
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                val titleModifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .size(width = 110.dp, height = 18.dp)
                    .background(LocalSearchColors.current.other.colorShimmer)
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp,
                            bottom = 12.dp,
                        )
                ) {
                    ImageShimmer(
                        modifier = titleModifier
                    )
                }
            }

            // sampleObjects only sets the count: take(4) gives at most four rows, fewer if the
            // list is shorter, and the items themselves are not read.
            sampleObjects.take(4).forEach {
                ObjectShimmer()
            }
        }
    }
}

@Composable
internal fun Shimmers(
    type: ShimmerType,
    isDarkTheme: Boolean,
    showImage: Boolean,
    gridImageSizeDp: Dp
) {
    // isDarkTheme and showImage reach only ZeroSearchShimmer, and gridImageSizeDp only the grid
    // layout; the other branches take no arguments.
    when (type) {
        ShimmerType.BLOCKS -> BlocksShimmer()
        ShimmerType.ZERO_SEARCH -> ZeroSearchShimmer(
            isDarkTheme,
            showImage,
            Modifier.fillMaxHeight()
        )
        ShimmerType.FILES_LIST -> FilesListShimmer()
        ShimmerType.FILES_GRID -> FilesGridShimmer(gridImageSizeDp)
    }
}
