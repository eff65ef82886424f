/*
 * Lays out media folders as a lazy vertical grid of square tiles. Each tile shows a preview of the
 * folder's images with a caption strip over its lower edge. FoldersGrid derives a column count and
 * a tile size from the screen width. addFolderItems then emits one tile per folder at that size,
 * sending taps back through onClick and preview failures through onFail. FolderBottomInfo draws
 * the strip and shows either the file count or a selection mark, depending on the folder's
 * isSelected flag.
 */
package team.vk.cloud.valletix.impl.ui.folder

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import kotlinx.collections.immutable.ImmutableList
import app.media.model.MediaFolder
import resources.R
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Needs a BoxScope because it aligns itself to the bottom center of the tile. The name is capped
 * at 120 dp so the count or mark to its right keeps room on the 38 dp strip.
 */
@Composable
private fun BoxScope.FolderBottomInfo(folder: MediaFolder) =
    Row(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(38.dp)
            .background(LocalCloudColors.current.background.overlay)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.widthIn(max = 120.dp),
            text = folder.name,
            color = LocalCloudColors.current.text.primary,
            style = LocalCloudTextStyles.current.caption,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )

        // An unselected folder shows its file count right after the name. A selected one shows a
        // selection image instead, which the weighted spacer pushes to the right edge.
        if (!folder.isSelected) {
            Spacer(modifier = Modifier.width(4.dp))

            Text(
                modifier = Modifier.weight(1f),
                text = folder.totalFilesCount.toString(),
                color = LocalCloudColors.current.text.primary,
                style = LocalCloudTextStyles.current.caption,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        } else {
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.ic_folder_selected),
                contentDescription = null,
            )
        }
    }

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun FoldersGrid(
    folders: ImmutableList<MediaFolder>,
    onClick: (MediaFolder) -> Unit,
    modifier: Modifier = Modifier,
    onFail: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    val widthPx = configuration.screenWidthDp
    // One column per 150 dp of screen width; the width is then split evenly between the columns.
    val cellSize = remember { (widthPx / 150) }
    // Tile side in dp is the width divided by the column count, so 360 dp gives 2 columns of 180
    // dp each. Neither remember has a key, so both values keep the width seen on first composition
    // for as long as this composable stays composed.
    val fixedGridSize = remember { (widthPx / cellSize) }
    // The prefetch count grows with the column count at 7 per column, so 2 columns give 14.
    val lazyGridState = rememberLazyGridState(
        prefetchStrategy = LazyGridPrefetchStrategy(cellSize * 7),
    )
    // The fixed column count matches cellSize, with 1 dp of outer padding and 2 dp gaps between
    // tiles in both directions.
    LazyVerticalGrid(
        modifier = modifier.testTag("phone_gallery_folder_grid"),
        state = lazyGridState,
        columns = GridCells.Fixed(cellSize),
        contentPadding = PaddingValues(1.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        addFolderItems(folders, fixedGridSize, onClick, onFail)
    }
}

/**
 * Keys are folder names, so names must be distinct within the list, because the lazy grid rejects
 * duplicate keys. A null content type puts every tile in one reuse pool.
 */
private fun LazyGridScope.addFolderItems(
    folders: ImmutableList<MediaFolder>,
    fixedGridSize: Int,
    onClick: (MediaFolder) -> Unit,
    onFail: () -> Unit,
) = items(
    count = folders.size,
    key = {
        val folder = folders[it]
        return@items folder.name
    },
    contentType = { null },
) {
    val folder = folders[it]
    // Square tile of fixedGridSize dp. Its semantics expose the folder name, and a tap reports the
    // whole folder to onClick.
    Box(
        modifier = Modifier
            .size(size = fixedGridSize.dp)
            .testTag("phone_gallery_folder_item")
            .semantics { contentDescription = folder.name }
            .clickable { onClick(folder) },
    ) {
        // The preview is composed first so the info strip composed after it is drawn on top of the
        // images.
        Folder(
            items = folder.imagePreviewList,
            itemSize = fixedGridSize,
            onFail = onFail,
        )

        FolderBottomInfo(folder)
    }
}
