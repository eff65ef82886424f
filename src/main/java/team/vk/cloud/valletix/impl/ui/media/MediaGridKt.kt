/*
 * Shows media items as a lazy grid of square thumbnails whose column count and cell size come from
 * the screen width. Each cell is clickable and reports its item through onSelect, and is tagged
 * for UI tests. Each cell's thumbnail goes into SelectableImage, which adds a check mark when the
 * item's id is in selectedItems. A load error calls onFail, and video items get an extra badge.
 */
package team.vk.cloud.valletix.impl.ui.media

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import app.media.model.FileId
import app.media.model.MediaItem
import valletix.ValleTixKeys
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage
import ru.pelraro.components.phonegallerybrowser.DrawableIds

@Composable
public fun MediaGrid(
  modifier: Modifier = Modifier,
  onSelect: (MediaItem) -> Unit,
  items: ImmutableList<MediaItem>,
  selectedItems: ImmutableSet<FileId>,
  onFail: () -> Unit,
) {
  val screenWidthDp: Int = LocalConfiguration.current.screenWidthDp
  // Both values are remembered without keys, so they keep the width read at first composition
  // while this call stays composed. Width must be at least 100dp so the column count is above
  // zero. For 411dp: 411 / 100 = 4 columns, and 411 / 4 = 102dp per cell.
  val numColumns: Int = remember { screenWidthDp / 100 }
  val itemSize: Int = remember { screenWidthDp / numColumns }
  LazyVerticalGrid(
    columns = GridCells.Fixed(numColumns),
    modifier = modifier.testTag("phone_gallery_file_grid"),
    contentPadding = PaddingValues(1.dp),
    verticalArrangement = Arrangement.spacedBy(2.dp),
    horizontalArrangement = Arrangement.spacedBy(2.dp),
  ) {
    // Lazy grid keys must be unique, so two items with the same id would break the grid; the keys
    // keep each cell's state tied to its item when the list is reordered.
    itemsIndexed(
      items = items,
      key = { _, item -> item.id }
    ) { idx, item ->
      val itemModifier = Modifier
        .size(itemSize.dp)
        .testTag("phone_gallery_file_item")
        .semantics {
          // The index-based tag changes when items shift, while the URI set under mediaUriKey
          // stays with the item for tests that look it up.
          testTag = "file_$idx"
          set(ValleTixKeys.mediaUriKey, item.uri)
        }
        .clickable(
          onClick = {
            onSelect(item)
          },
        )

      // Selection is checked by item.id, already a FileId, so selectedItems must hold the same
      // FileId values.
      SelectableImage(
        modifier = itemModifier,
        selected = selectedItems.contains(item.id),
      ) {
        // The placeholder slot and the error slot draw the same drawable at cell size. The loading
        // slot draws the bitmap it is passed, cropped to the cell.
        PreviewableCloudImage(
          source = ImageSource.UrlImage(item.uri),
          modifier = Modifier.size(itemSize.dp),
          size = ThumbSize.MS0,
          placeholder = {
            Image(
              modifier = Modifier.size(itemSize.dp),
              painter = painterResource(id = DrawableIds.placeholder),
              contentDescription = null,
              contentScale = ContentScale.Crop,
            )
          },
          error = {
            LaunchedEffect(Unit) {
              // Keyed on Unit, this runs once each time the error content enters composition, not
              // on every recomposition. A failed cell scrolled out and back in can report again.
              onFail()
            }
            Image(
              modifier = Modifier.size(itemSize.dp),
              painter = painterResource(id = DrawableIds.placeholder),
              contentDescription = null,
              contentScale = ContentScale.Crop,
            )
          },
          loading = { b ->
            Image(
              modifier = Modifier.size(itemSize.dp),
              bitmap = b.asImageBitmap(),
              contentDescription = null,
              contentScale = ContentScale.Crop,
            )
          }
        )

        // The video badge sits at the bottom start, and the selection check in SelectableImage
        // sits at the bottom end, so both can show at once.
        if (item.isVideo) {
          Image(
            modifier = Modifier
              .align(alignment = Alignment.BottomStart)
              .padding(8.dp),
            painter = painterResource(id = DrawableIds.videoIcon),
            contentDescription = null,
          )
        }
      }
    }
  }
}

/**
 * Wraps the cell content in a Box so that children can align within the cell, and overlays a check
 * mark when selected.
 */
@Composable
private fun SelectableImage(
  modifier: Modifier = Modifier,
  selected: Boolean,
  content: @Composable BoxScope.() -> Unit
) {

  Box(
    modifier = modifier,
  ) {
    content()
    // The check is drawn after content() so that it stays on top of the thumbnail.
    if (selected) {
      Image(
        modifier = Modifier
          .align(Alignment.BottomEnd)
          .padding(8.dp),
        painter = painterResource(id = icons.R.drawable.cmn_checked),
        contentDescription = null,
      )
    }
  }
}
