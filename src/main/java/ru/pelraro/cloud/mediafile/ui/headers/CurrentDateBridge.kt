/*
 * Reports the date of the first grid item on screen by pushing its timestamp, in milliseconds, to
 * CurrentDateViewModel. Nothing is drawn here. A derived state reads the timestamp from the grid's
 * scroll state, and an effect forwards each new value together with the style.
 */
package ru.pelraro.cloud.mediafile.ui.headers

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.collections.immutable.ImmutableList
import ru.pelraro.cloud.mediafile.model.EpochSecondsSource
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.toEpochMillis

@Composable
fun CurrentDateBridge(
    gridState: LazyGridState,
    gridElementList: ImmutableList<GridItem>,
    style: CurrentDateStyle = CurrentDateStyle.Default,
    model: CurrentDateViewModel = hiltViewModel()
) {

    // Keyed on the list, so a new list builds a fresh derived state.
    val timestamp = remember(gridElementList) {
        derivedStateOf { findFirstVisibleTimestamp(gridState) }
    }

    // Restarts only when the timestamp or style changes, so scrolling within one item sends
    // nothing.
    LaunchedEffect(timestamp.value, style) {
        model.updateDate(timestampMs = timestamp.value, style)
    }
}

private fun findFirstVisibleTimestamp(state: LazyGridState): Long {
    // A date is only reported once the grid is scrolled past its first item
    if (state.firstVisibleItemIndex > 0) {
        // Falls back to 0 when the first visible key is not an EpochSecondsSource, which the view
        // model shows as no date.
        return state.layoutInfo
            .visibleItemsInfo.firstOrNull()?.key?.let { it as? EpochSecondsSource }?.toEpochMillis()
                ?: 0L
    }

    return 0L
}
