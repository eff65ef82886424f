/*
 * Shows a horizontally scrolling row of search results, or a row of sample objects when
 * placeholders are requested. The public function picks which list to show and wraps the click
 * callback so that taps on sample objects never reach the caller. It then hands the list to the
 * private content function. That function sets the spacing and item width from dimension resources
 * and builds one list item per entry.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resourceids.Dimens
import androidx.compose.ui.res.dimensionResource
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.utils.sampleObjects

@Composable
fun ObjectHorizontalList(
    modifier: Modifier = Modifier,
    objectList: List<SearchResultUi>,
    usePlaceholders: Boolean = false,
    onItemClicked: (SearchResultUi, Int) -> Unit = { _, _ -> }
) {
    // When usePlaceholders is true, objectList is ignored entirely and sampleObjects is shown in
    // its place.
    val items = if (usePlaceholders) sampleObjects else objectList
    // The wrapped callback drops every click while placeholders are shown, so the caller's handler
    // only ever receives real results.
    ObjectHorizontalListContent(
        modifier = modifier,
        objectList = items,
        usePlaceholders = usePlaceholders,
        onItemClicked = { item, id -> if (!usePlaceholders) onItemClicked(item, id) }
    )
}

@Composable
private fun ObjectHorizontalListContent(
    modifier: Modifier = Modifier,
    objectList: List<SearchResultUi>,
    usePlaceholders: Boolean = false,
    onItemClicked: (SearchResultUi, Int) -> Unit = { _, _ -> }
) {
    // A single dimension drives both the outer padding and the gap between items; the top edge
    // gets no padding.
    val spacing = dimensionResource(Dimens.listSpacing)
    val contentPadding = PaddingValues(
        start = spacing,
        end = spacing,
        bottom = spacing
    )
    val horizontalArrangement = Arrangement.spacedBy(spacing)

    // The row gets its own fillMaxWidth modifier rather than the caller's modifier. The caller's
    // modifier is instead applied to each item, extended with a fixed item width.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement
    ) {
        items(objectList) { item ->
            ObjectListItem(
                usePlaceholders,
                item,
                modifier.width(dimensionResource(Dimens.itemWidth)),
                onItemClicked,
                null,
                { }
            )
        }
    }
}
