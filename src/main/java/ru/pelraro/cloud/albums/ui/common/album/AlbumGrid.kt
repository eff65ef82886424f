/*
 * Renders a list of albums as a lazy vertical grid of square cards. AlbumGrid picks one of three
 * states: placeholder cards while loading, the real grid, or nothing at all. AlbumGridContent
 * builds the grid from top to bottom: an optional full-width header, an optional create card, the
 * album cards, an optional full-width trailing card in fixed two-column mode, and an optional
 * bottom spacer. Cover bitmaps come from the faces map, keyed by album id, and card loads and
 * clicks are reported back through onAlbumEvent as TorleVanAnalytics values.
 */
package ru.pelraro.cloud.albums.ui.common.album

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import ru.pelraro.cloud.albums.R
import ru.pelraro.cloud.albums.domain.models.AlbumModel
import team.vk.cloud.core.utils.android.addGridItemSemanticsIndex

@Composable
fun AlbumGrid(
    modifier: Modifier = Modifier,
    albums: ImmutableList<AlbumModel>,
    faces: ImmutableMap<String, AlbumFaceImage> = persistentMapOf(),
    isLoading: Boolean = false,
    placeholderCount: Int = 6,
    isScrollEnabled: Boolean = true,
    spacerHeight: Dp = Dp.Unspecified,
    onCreateAlbum: (() -> Unit)? = null,
    header: (@Composable LazyGridScope.() -> Unit)? = null,
    onAlbumEvent: (TorleVanAnalytics) -> Unit = {}
) {
    // While loading, the albums, faces, onCreateAlbum and onAlbumEvent arguments are ignored, and
    // placeholderCount generated models are shown with no callbacks.
    if (isLoading) {
        val loadingAlbums = PreviewSource.albumsModelsList(placeholderCount)
        AlbumGridContent(
            modifier = modifier,
            albums = loadingAlbums,
            isLoading = true,
            isScrollEnabled = isScrollEnabled,
            spacerHeight = spacerHeight,
            header = header
        )
    } else {
        // When nothing is loading, an empty list with no create callback renders nothing, so the
        // header and spacer are not shown either.
        if (albums.isNotEmpty() || onCreateAlbum != null) {
            AlbumGridContent(
                modifier = modifier,
                albums = albums,
                faces = faces,
                isLoading = false,
                isScrollEnabled = isScrollEnabled,
                spacerHeight = spacerHeight,
                header = header,
                onAlbumEvent = onAlbumEvent,
                onCreateAlbum = onCreateAlbum
            )
        }
    }
}

@Composable
fun AlbumGridContent(
    modifier: Modifier = Modifier,
    albums: ImmutableList<AlbumModel>,
    faces: ImmutableMap<String, AlbumFaceImage> = persistentMapOf(),
    isLoading: Boolean = false,
    isScrollEnabled: Boolean = true,
    spacerHeight: Dp = Dp.Unspecified,
    onCreateAlbum: (() -> Unit)? = null,
    header: (@Composable LazyGridScope.() -> Unit)? = null,
    onAlbumEvent: (TorleVanAnalytics) -> Unit = {},
) {
    // In the fixed two-column grid an odd trailing album (counting the create card) is shown as a
    // full-width item
    val showLastAlbum = !booleanResource(R.bool.albums_grid_adaptive) && albums.isNotEmpty() &&
        (albums.size + (if (onCreateAlbum != null) 1 else 0)) % 2 == 1
    // For example, 3 albums with a create card make 4 cells, which is even, so none are split off.
    // 3 albums with no create card make 3 cells, so the first two go in the grid and the third
    // gets its own row.
    val gridAlbums = if (showLastAlbum) albums.dropLast(1) else albums

    // Adaptive mode fits as many columns as the minimum card width allows, and the odd-item split
    // above is turned off. Otherwise the grid uses itemCount fixed columns.
    val gridCells = if (booleanResource(R.bool.albums_grid_adaptive)) {
        GridCells.Adaptive(dimensionResource(R.dimen.album_card_min_width))
    } else {
        GridCells.Fixed(itemCount)
    }

    LazyVerticalGrid(
        columns = gridCells,
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        userScrollEnabled = isScrollEnabled,
        content = {
            if (header != null) {
                // The header spans the whole row and is called with the grid scope as its
                // receiver, so it can add grid content itself.
                item(
                    span = { GridItemSpan(maxLineSpan) }
                ) {
                    header(this@LazyVerticalGrid)
                }
            }

            if (onCreateAlbum != null) {
                // The create card uses a constant string key, which stays distinct from album ids
                // only if no album has that id.
                item(
                    key = "create_album_id"
                ) {
                    AlbumCard(
                        isLoading = isLoading,
                        item = PreviewSource.createAlbumCardModel(),
                        action = { onCreateAlbum() },
                        modifier = Modifier.fillMaxSize()
                            .aspectRatio(1f)
                            .addGridItemSemanticsIndex(0)
                    )
                }
            }

            items(
                count = gridAlbums.size,
                key = { index -> gridAlbums[index].id },
            ) { index ->

                val albumModel = gridAlbums[index]
                // Album ids are the lazy keys, so they must be unique within the list.
                // onBitmapLoaded sends the id together with the thumb and bitmap, which lets the
                // caller put them into faces, so later compositions can pass the cached bitmap.
                AlbumCard(
                    isLoading = isLoading,
                    bitmap = faces[albumModel.id]?.bitmap,
                    item = albumModel,
                    onBitmapLoaded = { bitmap ->
                        onAlbumEvent(
                            TorleVanAnalytics.AlbumCoverLoaded(
                                albumModel.id,
                                AlbumFaceImage(albumModel.thumb, bitmap)
                            )
                        )
                    },
                    action = {
                        onAlbumEvent(TorleVanAnalytics.AlbumClicked(albumModel))
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .aspectRatio(1f)
                        .addGridItemSemanticsIndex(index)
                )
            }

            if (showLastAlbum) {
                // The trailing card is read from albums, not gridAlbums, because gridAlbums no
                // longer holds it. Its semantics index, albums.size - 1, carries on the numbering
                // of the grid items.
                item(
                    span = { GridItemSpan(maxLineSpan) }
                ) {
                    val albumModel = albums.last()
                    // Its height is set to albumCardWidth so that this wide card is as tall as the
                    // square cards in the two-column rows.
                    AlbumCard(
                        isLoading = isLoading,
                        bitmap = faces[albumModel.id]?.bitmap,
                        item = albumModel,
                        modifier = Modifier.fillMaxWidth()
                            .height(albumCardWidth)
                            .addGridItemSemanticsIndex(albums.size - 1),
                        onBitmapLoaded = { bitmap ->
                            onAlbumEvent(
                                TorleVanAnalytics.AlbumCoverLoaded(
                                    albumModel.id,
                                    AlbumFaceImage(albumModel.thumb, bitmap)
                                )
                            )
                        },
                        action = {
                            onAlbumEvent(TorleVanAnalytics.AlbumClicked(albumModel))
                        }
                    )
                }
            }

            if (!spacerHeight.value.isNaN()) {
                // Dp.Unspecified is NaN, so with the default argument no spacer item is added.
                item(
                    span = { GridItemSpan(maxLineSpan) }
                ) {
                    Spacer(modifier = Modifier.height(spacerHeight))
                }
            }
        }
    )
}

/**
 * The number of fixed columns, also used when working out the trailing card height.
 */
private const val itemCount = 2

/**
 * The card width is the screen width minus 16dp padding on each side and one 6dp gap, split over
 * the columns. For example, a 360dp screen gives (360 - (32 + 6)) / 2 = 161dp.
 */
private val albumCardWidth: Dp
    @Composable get() {
        // This uses the whole screen width, not the grid's measured width, so the result matches
        // the real cards only when the grid spans the screen less 32dp.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        val padding = 16.dp * 2
        val spaces = 6.dp * (itemCount - 1)
        return (screenWidth - (padding + spaces)) / itemCount
    }
