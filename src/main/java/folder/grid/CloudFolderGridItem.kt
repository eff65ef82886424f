package folder.grid

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors
import app.filetab2.FolderItem
import app.filetab2.VisualFolder
import emptystate.EmptyStateColors
import emptystate.EmptyStateIcons
import team.vk.cloud.filetab.api.domain.model.FolderType
import team.vk.cloud.filetab.api.domain.model.FolderVisualType
import team.vk.cloud.filetab.ui.components.common.CloudItemIconSize
import team.vk.cloud.filetab.ui.components.common.badgeShadow
import team.vk.cloud.filetab.ui.components.common.folderIconForSize
import team.vk.cloud.filetab.ui.components.common.formatFileSize
import team.vk.cloud.filetab.ui.components.item.grid.SelectionState

/**
 * The width is fixed, but itemHeight is only a minimum on the inner column, so a long name or the
 * size line can make a cell taller than 196dp.
 */
private val itemWidth = 112.dp
private val itemHeight = 196.dp

/**
 * badgeSize is the outer size of the weblink badge, including its circular background.
 * badgePadding is applied inside that circle, which leaves a 12dp glyph (20 - 2 × 4).
 */
private val badgeSize = 20.dp
private val badgePadding = 4.dp

/** Элемент папки в сетке */
@Composable
fun CloudFolderGridItem(
  folder: FolderItem,
  visualType: FolderVisualType,
  modifier: Modifier = Modifier,
  state: SelectionState = SelectionState.Normal,
  onClick: () -> Unit = {},
  onLongClick: () -> Unit = {},
  onCheck: () -> Unit = {},
) {
  // A VisualFolder gets no selection highlight, checkbox or actions button, and is never marked
  // selected for accessibility. While any selection mode is on, it is dimmed to half opacity
  // instead.
  val isVisual = folder is VisualFolder

  // The isVisual branch is checked first, so a visual folder stays transparent even in
  // MultiselectActive. Only a regular folder in MultiselectActive gets the highlight; Unspecified
  // draws no background.
  val backgroundColor = when {
    isVisual -> Color.Unspecified
    state == SelectionState.MultiselectActive -> getLocalCloudColors().current.backgrounds.selectedItem
    else -> Color.Unspecified
  }

  val context = LocalContext.current
  // Размер показывается только для непустых папок
  val size = remember(folder) { folder.size.takeIf { it > 0L }?.let { it.formatFileSize(context) } }

  // The source is remembered so that ripple and press state survive recomposition.
  val interactionSource = remember { MutableInteractionSource() }

  // Modifier order matters here. Clip comes before background, so the highlight has 16dp rounded
  // corners. Alpha fades everything drawn inside the Box.
  Box(
    modifier = modifier
      .testTag("cloud_files_grid_folder_item")
      .semantics(mergeDescendants = false) {
        selected = !isVisual && state == SelectionState.MultiselectActive
      }
      .width(itemWidth)
      .clip(RoundedCornerShape(16.dp))
      .background(backgroundColor)
      .alpha(
        if (isVisual && state != SelectionState.Normal) {
          0.5f
        } else {
          1f
        },
      ),
    contentAlignment = Alignment.TopStart,
  ) {
    // Clicks are handled on the inner column, not on the Box. Padding placed after
    // combinedClickable keeps the top 12dp inside the ripple and touch area. SpaceBetween pushes
    // the actions button to the bottom when the column is stretched to its minimum height.
    Column(
      modifier = Modifier
        .heightIn(min = itemHeight)
        .combinedClickable(
          interactionSource = interactionSource,
          indication = ripple(),
          onClick = onClick,
          onLongClick = onLongClick,
        )
        .padding(top = 12.dp),
      verticalArrangement = Arrangement.SpaceBetween,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        FolderGridIcon(
          type = folder.type,
          visualType = visualType,
          isWeblink = folder.isWeblink,
        )
        Spacer(Modifier.height(8.dp))
        GridItemName(
          name = folder.name,
          modifier = Modifier.padding(horizontal = 4.dp),
        )

        if (size != null) {
          Spacer(Modifier.height(4.dp))
          GridItemDescription(
            description = size,
            modifier = Modifier.padding(horizontal = 4.dp),
          )
        }
      }

      if (!isVisual) {
        // onCheck goes to the actions button. The checkboxes below receive no callback in this
        // function.
        GridItemActionsButton(onCheck)
      }
    }

    if (!isVisual) {
      // Normal adds nothing. The two multiselect states draw an empty or checked box pinned to the
      // top-right corner, on top of the column.
      when (state) {
        SelectionState.Normal -> {}
        SelectionState.Multiselect -> UnselectedCheckbox(
          modifier = Modifier.align(Alignment.TopEnd),
        )
        SelectionState.MultiselectActive -> SelectedCheckbox(
          modifier = Modifier.align(Alignment.TopEnd),
        )
      }
    }
  }
}

@Composable
private fun FolderGridIcon(
  type: FolderType,
  visualType: FolderVisualType,
  isWeblink: Boolean,
  modifier: Modifier = Modifier,
) {
  // The same Grid size is used for the resource lookup and the box bounds, so the chosen vector
  // matches the space it fills.
  val size = CloudItemIconSize.Grid
  Box(
    modifier = modifier.size(size.iconSize),
    contentAlignment = Alignment.TopStart,
  ) {
    Image(
      imageVector = ImageVector.vectorResource(folderIconForSize(type, visualType, size)),
      contentDescription = null,
      modifier = Modifier.size(size.iconSize),
    )

    if (isWeblink) {
      // The badge is composed after the folder image, so it is drawn on top of it.
      WeblinkBadge()
    }
  }
}

@Composable
private fun BoxScope.WeblinkBadge() {
  val badge = ImageVector.vectorResource(EmptyStateIcons.weblink)
  // SrcIn keeps only the vector's shape and paints it with the contrast icon colour.
  val colorFilter = ColorFilter.tint(
    color = getLocalCloudColors().current.icons.contrast,
    blendMode = BlendMode.SrcIn,
  )

  Image(
    imageVector = badge,
    contentDescription = null,
    modifier = Modifier
      .align(Alignment.TopStart)
      .padding(
        start = 3.dp,
        top = 15.dp,
      )
      .size(badgeSize)
      .badgeShadow()
      .background(
        color = colorResource(EmptyStateColors.weblinkBadgeBackground),
        shape = CircleShape,
      )
      .padding(badgePadding),
    colorFilter = colorFilter,
  )
}
