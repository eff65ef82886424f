/*
 * Renders a shimmer placeholder for the file grid screen while content loads. The layout is a
 * short title bar, a row of four tall cards, a subtitle bar, and a fixed-column grid of square
 * tiles. FileGridLoading wraps all of it in ShimmerArea. The caller's modifier is applied to the
 * outer Column, to the grid and to every tile.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.shimmer.ShimmerArea

@Composable
public fun FileGridLoading(modifier: Modifier = Modifier, numberOfColumns: Int) {
    ShimmerArea {
        FileGridLoadingContent(modifier, numberOfColumns)
    }
}

@Composable
private fun FileGridLoadingContent(modifier: Modifier, numberOfColumns: Int) {
    Column(
        modifier = modifier
            .fillMaxSize(),
    ) {
        FileGridShimmer(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 20.dp,
                    end = 0.dp,
                    bottom = 16.dp
                )
                .size(width = 160.dp, height = 26.dp),
            shape = RoundedCornerShape(6.dp)
        )

        Row(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 12.dp
                )
                .fillMaxWidth()
        ) {
            // Each pass takes 128dp of card, 8dp of card padding and an 8dp spacer, so 144dp in
            // all. The four cards need 576dp plus the row's 32dp of horizontal padding.
            repeat(4) {
                FileGridShimmer(
                    modifier = Modifier
                        .padding(4.dp)
                        .size(width = 128.dp, height = 192.dp),
                    shape = RoundedCornerShape(16.dp)
                )
                // The spacer follows every card, including the last one, so the row ends with
                // trailing space.
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
        FileGridShimmer(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 0.dp,
                    bottom = 12.dp
                )
                .size(width = 121.dp, height = 20.dp),
            shape = RoundedCornerShape(6.dp)
        )

        LazyVerticalGrid(
            columns = GridCells.Fixed(numberOfColumns),
            modifier = modifier.testTag("file_grid_image_grid"),
            contentPadding = PaddingValues(1.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            addLoadingItems(numberOfColumns, modifier)
        }
    }
}

private fun LazyGridScope.addLoadingItems(numberOfColumns: Int, modifier: Modifier) {
    // This yields three full rows of tiles; for example, 4 columns give 12 items.
    items(numberOfColumns * 3) {
        LoadingItem(modifier)
    }
}

@Composable
private fun LazyGridItemScope.LoadingItem(modifier: Modifier) {
    // aspectRatio(1f) takes the width from the grid cell and sets the height equal to it, so each
    // tile is square.
    FileGridShimmer(
        modifier = modifier
            .aspectRatio(1f)
            .fillMaxSize(),
        shape = RoundedCornerShape(4.dp)
    )
}
