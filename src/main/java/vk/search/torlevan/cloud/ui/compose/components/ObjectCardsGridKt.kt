/*
 * Lays out search results as rows of cards in Compose. ObjectCardsGrid gets a column count from
 * the screen width on tablets, or a fixed count on phones, and derives a card size from it. It
 * then passes each row a half-open index range of the list to ObjectCardsGridRow, which draws one
 * ObjectListItem per index. Full rows come first, followed by one row for the remainder.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.resourceids.Dimens
import vk.search.torlevan.cloud.domain.models.SearchResultUi

@Composable
fun ObjectCardsGrid(
    objects: List<SearchResultUi>,
    isTabletMode: Boolean,
    isSelectionMode: Boolean = false,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    onObjectAction: (SearchResultUi, Int) -> Unit = { _, _ -> },
) {
    // Reading the width from LocalConfiguration recomposes the grid when the configuration
    // changes, for example on rotation.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // On a tablet 800dp wide with a 150dp minimum card, 800/150 = 5.33 truncates to 5 columns,
    // while phones always get 2.
    val iconColumns = columnCount(
        isTablet = isTabletMode,
        screenWidth = screenWidth,
        minCardSize = dimensionResource(Dimens.objectCardMinSize),
        phoneColumnNumber = 2,
    )

    // Integer division counts only full rows: 7 objects in 2 columns give 3 full rows (indices 0
    // to 5), and index 6 goes to the trailing row.
    val rowCount = objects.size / iconColumns
    // With a 360dp screen, 2 columns and an 8dp padding, the size is (360 - (16 + 8)) / 2 = 168dp.
    val cardSize = calculateObjectCardSize(
        screenWidthDp = screenWidth,
        columns = iconColumns
    )

    // The lambda runs inside each Row's scope because weight is only available in RowScope. On
    // phones, weight with fill = false lets a card take up to its share of the row without being
    // forced to fill it, and widthIn keeps it at least cardSize wide. On tablets, every card is a
    // fixed cardSize square.
    val modifier: @Composable RowScope.() -> Modifier = if (!isTabletMode) {
        {
            Modifier
                .height(cardSize)
                .widthIn(min = cardSize)
                .weight(1f, fill = false)
        }
    } else {
        {
            Modifier
                .height(cardSize)
                .width(cardSize)
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        (0 until rowCount).forEach { rowIndex ->
            ObjectCardsGridRow(
                objects = objects,
                isSelectionMode = isSelectionMode,
                objectListItemModifier = modifier,
                start = rowIndex * iconColumns,
                end = (rowIndex + 1) * iconColumns,
                horizontalArrangement = horizontalArrangement,
                onObjectAction = onObjectAction
            )
        }

        // When the list size is a multiple of the column count, start equals end here and this Row
        // is emitted with no items.
        ObjectCardsGridRow(
            objects = objects,
            isSelectionMode = isSelectionMode,
            objectListItemModifier = modifier,
            start = rowCount * iconColumns,
            end = objects.size,
            horizontalArrangement = horizontalArrangement,
            onObjectAction = onObjectAction
        )
    }
}

@Composable
fun ObjectCardsGridRow(
    objects: List<SearchResultUi>,
    isSelectionMode: Boolean,
    objectListItemModifier: @Composable RowScope.() -> Modifier,
    start: Int,
    end: Int,
    horizontalArrangement: Arrangement.Horizontal,
    onObjectAction: (SearchResultUi, Int) -> Unit = { _, _ -> },
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // end is exclusive and must not exceed objects.size, or objects[i] throws.
        for (i in start until end) {
            val filteredObject = objects[i]

            // Every item in the row gets the same selected flag, no bitmap and an empty trailing
            // lambda.
            ObjectListItem(
                selected = isSelectionMode,
                item = filteredObject,
                modifier = objectListItemModifier(),
                onItemAction = onObjectAction,
                bitmap = null
            ) { }
        }
    }
}

/**
 * Calculate the number of columns: on a tablet, as many as fit in the specified screen width,
 * otherwise the fixed phone column number.
 *
 * @param screenWidth the width of the screen in dp
 * @param minCardSize the minimum width of a column in dp
 * @return the number of columns
 */
fun columnCount(
    isTablet: Boolean,
    screenWidth: Dp,
    minCardSize: Dp,
    phoneColumnNumber: Int
): Int {
    // A screen narrower than minCardSize still yields one column, because the truncated
    // quotient is raised to at least one.
    return if (isTablet) {
        (screenWidth / minCardSize).toInt().coerceAtLeast(1)
    } else {
        phoneColumnNumber
    }
}

@Composable
fun calculateObjectCardSize(
    screenWidthDp: Dp,
    columns: Int
): Dp {
    // The same padding is used for both outer edges and for each gap between columns.
    val objectCardPadding = dimensionResource(Dimens.objectCardPadding)
    // outer padding on both sides plus the gaps between the columns
    return (screenWidthDp - (2 * objectCardPadding + (columns - 1) * objectCardPadding)) / columns
}
