/*
 * Draws a placeholder skeleton for the file list inside a full-size box padded 12 dp from the top,
 * wrapped in one ShimmerArea. The isLoading flag picks which skeleton goes inside: true gives a
 * grid of CloudGridItemSkeleton cells, false a column of CloudListItemSkeleton rows. Item counts
 * are fixed, so the placeholder never depends on how many files exist.
 */
package app.filetab.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.filelist.CloudListItemSkeleton
import folder.grid.CloudGridItemSkeleton
import team.vk.cloud.filetab.ui.components.common.ShimmerArea

private val contentPadding = 12.dp

@Composable
fun CloudFilesLoadingScreen(isLoading: Boolean, modifier: Modifier = Modifier) {
    Box(
            modifier = modifier.fillMaxSize().padding(top = contentPadding),
            contentAlignment = Alignment.TopStart
    ) {
        ShimmerArea {
            // The flag chooses the layout, not whether anything is shown: both branches draw a
            // skeleton, so false still shows placeholders, only as list rows.
            if (isLoading) {
                GridSkeleton()
            } else {
                ListSkeleton()
            }
        }
    }
}

@Composable
private fun GridSkeleton() {
    Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        // Four rows of three cells give twelve grid placeholders, and SpaceEvenly spreads the
        // three cells across each full-width row.
        repeat(4) {
            Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
            ) { repeat(3) { CloudGridItemSkeleton() } }
        }
    }
}

@Composable
private fun ListSkeleton() {
    Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
    ) {
        repeat(8) {
            CloudListItemSkeleton()
        }
    }
}
