/*
 * Lays out album cards as a centered column of rows, with the column count and square card size
 * worked out from the screen width and resources. AlbumCardsGrid picks the column count with
 * columnCount and the card size with calculateCardSize. It then hands each slice of the album list
 * to AlbumCardsGridRow, which renders one AlbumListItem per index. Bitmap lookup is keyed by album
 * id. Load notifications go out with the album id, cover id and bitmap.
 */
package ru.pelraro.cloud.albums.ui.common

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import albums.AlbumItem
import ru.pelraro.cloud.R

@Composable
fun AlbumCardsGrid(
    albums: List<AlbumItem>,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    showDetails: Boolean = false,
    onAlbumClick: (AlbumItem) -> Unit = {},
    bitmapProvider: (String) -> Bitmap? = { _ -> null },
    onBitmapLoaded: (String, String, Bitmap) -> Unit = { _, _, _ -> },
) {
    // The whole configured screen width is treated as the grid width, so padding around the grid
    // is not subtracted.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val isTablet = booleanResource(R.bool.is_tablet)
    val columns = columnCount(
        isTablet, screenWidth, dimensionResource(R.dimen.album_card_min_size), integerResource(R.integer.album_phone_column_count)
    )
    // Integer division counts only full rows. For example, 7 albums in 3 columns give 2 full rows
    // covering indices 0–5, and the loop below leaves index 6 for the final row.
    val rows = albums.size / columns
    val cardMinimumSize = calculateCardSize(screenWidth, columns)

    // The lambda has a RowScope receiver because weight is only available inside a Row. On phones
    // the card keeps its width, grows in height as needed and takes a weight without filling. On
    // tablets it is a fixed square.
    val albumListItemModifier: @Composable RowScope.() -> Modifier = if (!isTablet) {
        {
            Modifier
                .width(cardMinimumSize)
                .heightIn(min = cardMinimumSize)
                .weight(1f, fill = false)
        }
    } else {
        {
            Modifier
                .width(cardMinimumSize)
                .size(cardMinimumSize)
        }
    }

    Column(
        verticalArrangement = verticalArrangement, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        for (row in 0 until rows) {
            AlbumCardsGridRow(
                albums = albums,
                albumListItemModifier = albumListItemModifier,
                firstItem = row * columns,
                lastItem = (row + 1) * columns,
                horizontalArrangement = horizontalArrangement,
                showDetails = showDetails,
                onAlbumClick = onAlbumClick,
                bitmapProvider = bitmapProvider,
                onBitmapLoaded = onBitmapLoaded,
            )
        }
        // This row renders the remainder from rows * columns up to the end. When the album count
        // is an exact multiple of columns, the range is empty and the Row has no children.
        AlbumCardsGridRow(
            albums = albums,
            albumListItemModifier = albumListItemModifier,
            firstItem = rows * columns,
            lastItem = albums.size,
            horizontalArrangement = horizontalArrangement,
            showDetails = showDetails,
            onAlbumClick = onAlbumClick,
            bitmapProvider = bitmapProvider,
            onBitmapLoaded = onBitmapLoaded,
        )
    }
}

@Composable
fun AlbumCardsGridRow(
    albums: List<AlbumItem>,
    albumListItemModifier: @Composable RowScope.() -> Modifier,
    firstItem: Int,
    lastItem: Int,
    horizontalArrangement: Arrangement.Horizontal,
    showDetails: Boolean,
    onAlbumClick: (AlbumItem) -> Unit,
    bitmapProvider: (String) -> Bitmap? = { _ -> null },
    onBitmapLoaded: (String, String, Bitmap) -> Unit = { _, _, _ -> },
) {
    Row(
        horizontalArrangement = horizontalArrangement, verticalAlignment = Alignment.CenterVertically
    ) {
        // lastItem is exclusive, so the indices cover firstItem through lastItem - 1.
        for (index in firstItem until lastItem) {
            val album = albums[index]
            AlbumListItem(
                modifier = albumListItemModifier.invoke(this),
                item = album,
                onItemClick = onAlbumClick,
                bitmap = bitmapProvider(album.id),
                onBitmapLoaded = remember(onBitmapLoaded, album) {
                    { img: Bitmap -> onBitmapLoaded(album.id, album.coverId, img) }
                },
            )
        }
    }
}

/**
 * @param isTablet - Whether the current device is tablet.
 * @param screenWidth - Width of the current screen.
 * @param minCardSize - Size of the card on all axes.
 * @param phoneColumnNumber - Number of columns used on phones.
 *
 * @return - Number of columns for **the grid**.
 */
fun columnCount(isTablet: Boolean, screenWidth: Dp, minCardSize: Dp, phoneColumnNumber: Int): Int = if (isTablet) {
    (screenWidth / minCardSize).toInt().coerceAtLeast(1)
} else {
    // On phones the resource value is returned as given, whatever the screen width.
    phoneColumnNumber
}

/**
 * @param screenWidth - Width of the current screen.
 * @param columns - Number of columns for **the grid**.
 * @return - Size of the card on all axes.
 */
@Composable
fun calculateCardSize(screenWidth: Dp, columns: Int): Dp {
    // Spacing between cards, also applied once on each side of the grid
    val spacing = dimensionResource(R.dimen.album_card_spacing)
    // There are columns + 1 gaps, one between each pair of cards plus one at each edge. For
    // example, 360dp width, 8dp spacing and 2 columns give (360 - 24) / 2 = 168dp.
    return (screenWidth - (2 * spacing + (columns - 1) * spacing)) / columns
}
