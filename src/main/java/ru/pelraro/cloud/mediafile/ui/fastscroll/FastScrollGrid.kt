package ru.pelraro.cloud.mediafile.ui.fastscroll

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.PlainGridItem
import ru.pelraro.cloud.mediafile.model.SelectionState2
import ru.pelraro.cloud.mediafile.ui.MediaGridContent
import ru.pelraro.cloud.mediafile.ui.SelectionMode

/**
 * FileGridContent's grid when fast scroll is on: the same MediaGridContent its other branch draws, with this package's FastScroll
 * handle over it. FastScroll's first argument feeds rememberFastScrollState's columnsCount; the handle starts at the top (0 dp) and
 * sits at the end of the grid (its label is laid out before the handle, which shifts itself 18 dp outward).
 */
@Composable
internal fun FastScrollGrid(
    modifier: Modifier,
    gridElementList: ImmutableList<GridItem>,
    lazyGridState: LazyGridState,
    selectionMode: SelectionMode,
    selectionCollection: SelectionState2,
    columnsCount: Int,
    preselectedIds: ImmutableSet<String>,
    header: @Composable (() -> Unit)?,
    footer: @Composable (() -> Unit)?,
    dividers: @Composable (PlainGridItem) -> Unit,
    cellOverlay: @Composable BoxScope.(GridItem) -> Unit,
) {
    Box {
        MediaGridContent(
            modifier,
            gridElementList,
            lazyGridState,
            selectionMode,
            selectionCollection,
            columnsCount,
            preselectedIds,
            header,
            footer,
            dividers,
            cellOverlay,
        )
        Box(Modifier.align(Alignment.TopEnd)) {
            FastScroll(columnsCount, 0.dp, lazyGridState, gridElementList)
        }
    }
}
