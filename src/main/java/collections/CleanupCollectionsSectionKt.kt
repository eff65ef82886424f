/*
 * Renders the cleanup screen's collections section: a header with a title and a subtitle from
 * string resources, followed by the tiles. CleanupCollectionsSection wraps everything in a
 * CleanupSectionSurface and hands the tiles to CollectionTilesLayout. That function chooses a
 * layout from the tile count: nothing, one full-width card, or rows of two cards. Every card goes
 * through CollectionCard, which reports its tile's collection to onCollectionClick. Test tags mark
 * the section, its header texts and each card.
 */
package collections

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cleanup.header.renderSectionHeader
import app.resources.StringIds
import unlimitedUploadAfterPayDialog.StringResources
import team.vk.cloud.cleanup.impl.collections.CleanupCollection
import team.vk.cloud.cleanup.impl.components.CleanupPreviewCard
import team.vk.cloud.cleanup.impl.components.CleanupSectionSurface
import team.vk.cloud.cleanup.impl.components.LocalCleanupImageLoader
import team.vk.cloud.cleanup.impl.root.CollectionTile

/** Секция тайлов коллекций. */
@Composable
public fun CleanupCollectionsSection(
    tiles: ImmutableList<CollectionTile>,
    onCollectionClick: (CleanupCollection) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to the surface, so outer sizing and placement set by the
    // caller affect the whole section.
    CleanupSectionSurface(
        modifier = modifier.testTag("cleanup_collections_section"),
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            renderSectionHeader(
                title = StringResources.get(StringIds.cleanupCollectionsSectionTitle),
                description = StringResources.get(StringIds.cleanupCollectionsSectionSubtitle),
                titleTag = "cleanup_collections_section_title",
                descriptionTag = "cleanup_collections_section_subtitle",
            )
            // Top padding is zero, so the tiles sit directly under the header. Sides and bottom
            // get 16dp.
            CollectionTilesLayout(
                tiles = tiles,
                onCollectionClick = onCollectionClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 0.dp, start = 16.dp, end = 16.dp, bottom = 16.dp),
            )
        }
    }
}

@Composable
private fun CollectionTilesLayout(
    tiles: ImmutableList<CollectionTile>,
    onCollectionClick: (CleanupCollection) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The branch is chosen by tile count alone: zero, exactly one, or two and more.
    when {
        // Пустой список ничего не рисует.
        tiles.isEmpty() -> Unit

        // A single tile fills the full width at 4:3, so its height is three quarters of its width.
        // For example, 328dp wide gives 246dp tall.
        tiles.size == 1 -> {
            CollectionCard(
                tile = tiles.first(),
                onCollectionClick = onCollectionClick,
                modifier = modifier.aspectRatio(4f / 3f),
            )
        }

        else -> {
            // Two or more tiles use the same Column-of-Rows grid, whether the count is even or
            // odd.
            RowsOfTwoLayout(
                tiles = tiles,
                onCollectionClick = onCollectionClick,
                modifier = modifier,
            )
        }
    }
}

@Composable
private fun RowsOfTwoLayout(
    tiles: ImmutableList<CollectionTile>,
    onCollectionClick: (CleanupCollection) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // chunked(2) splits the list into rows of at most two tiles. For example, 5 tiles become
        // rows of 2, 2 and 1, spaced 8dp apart vertically.
        tiles.chunked(2).forEach { rowTiles ->
            Row(
                modifier = Modifier.Companion.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Companion.Top,
            ) {
                // weight(1f) gives each card an equal share of the row width after the 8dp gap.
                // aspectRatio(3f / 4f) then makes its height 4/3 of that width.
                rowTiles.forEach { tile ->
                    CollectionCard(
                        tile = tile,
                        onCollectionClick = onCollectionClick,
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(3f / 4f),
                    )
                }
                // A short last row gets one weighted Spacer for each missing tile. This keeps a
                // lone tile at half width instead of stretching across the row. Full rows repeat
                // zero times.
                repeat(2 - rowTiles.size) {
                    Spacer(
                        modifier = Modifier.Companion.weight(1f),
                    )
                }
            }
        }
    }
}

@Composable
private fun CollectionCard(
    tile: CollectionTile,
    onCollectionClick: (CleanupCollection) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The title comes from the string resource id that AddToUserAlbumEvent.titleResId returns for
    // the collection. The image loader is read from LocalCleanupImageLoader, and the click
    // callback sends tile.collection.
    CleanupPreviewCard(
        title = StringResources.get(AddToUserAlbumEvent.titleResId(tile.collection)),
        sizeBytes = tile.totalSizeBytes,
        uri = tile.previewUri,
        imageLoader = LocalCleanupImageLoader.current,
        onClick = { onCollectionClick(tile.collection) },
        testTag = AddToUserAlbumEvent.tagFor(tile.collection),
        modifier = modifier,
    )
}
