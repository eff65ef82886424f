/*
 * Picks what an album grid shows: placeholder cards when showStub is true, otherwise the given
 * albums, and nothing when that list is empty. Both cases go through one private function that
 * spaces AlbumCardsGrid with a single dimension. keyCache and putTile pass through unchanged; by
 * default the cache never returns a bitmap and the store does nothing.
 */
package ru.pelraro.cloud.albums.ui.main

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import models.AlbumItem
import resources.R
import ru.pelraro.cloud.albums.domain.models.AlbumType
import ru.pelraro.cloud.albums.ui.common.AlbumCardsGrid

@Composable
internal fun AlbumListSimpleGrid(
    modifier: Modifier = Modifier,
    stubCount: Int,
    albums: List<AlbumItem>,
    showStub: Boolean = false,
    onAlbumClick: (AlbumItem) -> Unit,
    keyCache: (String) -> Bitmap? = { _ -> null },
    putTile: (key: String, url: String, bitmap: Bitmap) -> Unit = { _, _, _ -> }
) {
    // showStub wins over albums, and real albums are ignored while it is set.
    if (showStub) {
        // For stubCount 3 the range 1..3 gives three identical items; a stubCount of 0 or less
        // gives an empty range and no cards.
        val stubItems = (1..stubCount).map { AlbumItem("", "stub", "", 1, AlbumType.NONE) }
        // Stub cards get an empty click handler, so taps on placeholders are dropped.
        AlbumListSimpleGridContent(
            modifier = modifier,
            albums = stubItems,
            showStub = true,
            onAlbumClick = {},
            keyCache = keyCache,
            putTile = putTile
        )
    } else if (albums.isNotEmpty()) {
        // An empty list draws nothing, not even the Column, so modifier has no effect in that
        // case.
        AlbumListSimpleGridContent(
            modifier = modifier,
            albums = albums,
            onAlbumClick = onAlbumClick,
            keyCache = keyCache,
            putTile = putTile
        )
    }
}

/**
 * showStub is passed on so the grid can draw placeholder cards.
 */
@Composable
private fun AlbumListSimpleGridContent(
    modifier: Modifier,
    albums: List<AlbumItem>,
    showStub: Boolean = false,
    onAlbumClick: (AlbumItem) -> Unit,
    keyCache: (String) -> Bitmap? = { _ -> null },
    putTile: (key: String, url: String, bitmap: Bitmap) -> Unit = { _, _, _ -> }
) {
    // One value sets both the row gap and the column gap.
    val padding = dimensionResource(id = R.dimen.album_screen_cards_margin)
    Column(modifier = modifier) {
        // horizontalPadding takes a spacedBy arrangement, so it sets the gap between columns
        // rather than any outer padding.
        AlbumCardsGrid(
            albums = albums,
            verticalSpacing = Arrangement.spacedBy(padding),
            horizontalPadding = Arrangement.spacedBy(padding),
            showStub = showStub,
            onAlbumClick = onAlbumClick,
            keyCache = keyCache,
            putTile = putTile,
        )
    }
}
