/*
 * Shows a block of search results either as a horizontal list or as a grid. For the grid it builds
 * either placeholder entries or the real results, capped at initialCount, and hands them to
 * ObjectCardsGrid inside a top-aligned, centred column. Both sides of the grid get the same
 * spacing, read from a dimension resource. When the grid is not showing placeholders and the list
 * is empty, nothing is drawn.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.resourceids.Dimens
import vk.search.torlevan.cloud.domain.models.SearchResultUi

@Composable
fun ObjectListContent(
    modifier: Modifier = Modifier,
    initialCount: Int,
    objects: List<SearchResultUi>,
    horizontal: Boolean,
    placeholders: Boolean = false,
    onItemClicked: (SearchResultUi, Int) -> Unit
) {
    // The horizontal path does not use initialCount, so the whole list is passed on.
    if (horizontal) {
        ObjectHorizontalList(
            modifier = Modifier,
            objectList = objects,
            usePlaceholders = placeholders,
            onItemClicked = onItemClicked
        )
    } else {
        // Because this branch only runs when horizontal is false, the grid always receives false
        // from here.
        ObjectListSimpleGrid(
            modifier = modifier,
            initialCount = initialCount,
            objects = objects,
            horizontal = horizontal,
            placeholders = placeholders,
            onItemClicked = onItemClicked
        )
    }
}

@Composable
fun ObjectListSimpleGrid(
    modifier: Modifier = Modifier,
    initialCount: Int,
    objects: List<SearchResultUi>,
    horizontal: Boolean,
    placeholders: Boolean = false,
    onItemClicked: (SearchResultUi, Int) -> Unit
) {
    // The placeholder path ignores objects entirely, so it can render before any data arrives.
    if (placeholders) {
        // Placeholder items, one per expected slot
        val dummyList = (1..initialCount).map {
            SearchResultUi.Object(
                id = 1,
                avatarId = "",
                avatarNodeId = "",
                count = 5,
                title = "Best title ever",
                0,
                1
            )
        }
        // Clicks are swallowed here, so tapping a placeholder does nothing.
        ObjectListSimpleGridContent(
            modifier = modifier,
            objectList = dummyList,
            horizontal = horizontal,
            onObjectClicked = { _, _ -> },
            placeholders = true
        )
    } else {
        if (objects.isNotEmpty()) {
            // take keeps at most initialCount items: 5 objects with initialCount 3 gives 3, and 2
            // objects gives both. A negative count makes take throw.
            ObjectListSimpleGridContent(
                modifier = modifier,
                objectList = objects.take(initialCount),
                horizontal = horizontal,
                onObjectClicked = onItemClicked
            )
        }
    }
}

@Composable
private fun ObjectListSimpleGridContent(
    modifier: Modifier,
    objectList: List<SearchResultUi>,
    horizontal: Boolean,
    onObjectClicked: (SearchResultUi, Int) -> Unit = { _, _ -> },
    placeholders: Boolean = false
) {
    val spacing = dimensionResource(Dimens.spacingsGSize)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The horizontal flag becomes isTabletMode, and the placeholder flag becomes
        // isSelectionMode.
        ObjectCardsGrid(
            objects = objectList,
            isTabletMode = horizontal,
            isSelectionMode = placeholders,
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalArrangement = Arrangement.spacedBy(spacing),
            onObjectAction = onObjectClicked
        )
    }
}
