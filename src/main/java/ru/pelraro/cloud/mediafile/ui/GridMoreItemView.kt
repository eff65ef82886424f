package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import grid.GridMoreItem
import ru.pelraro.cloud.mediafile.model.GridItem

/**
 * The "more" cell of FileGridContent: a square cell like its neighbours that draws the grid's cell overlay for the item.
 * Its own look is shown by no caller, so nothing else is drawn.
 */
@Composable
internal fun GridMoreItemView(
    modifier: Modifier,
    item: GridMoreItem,
    cellOverlay: @Composable BoxScope.(GridItem) -> Unit,
) {
    Box(modifier.fillMaxSize().aspectRatio(1f)) {
        cellOverlay(item)
    }
}
