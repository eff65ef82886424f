/*
 * Renders one file as a fixed-width grid tile with an icon, the name, an optional size line and an
 * actions button, with a selection checkbox drawn over it. The outer Box sets the width, the
 * rounded clipping and the selected-state background. The inner Column handles tap and long-press,
 * so clicks land on the content area. The SelectionState parameter drives three things together:
 * the background tint, the semantics selected flag and which checkbox, if any, appears.
 */
package folder.grid

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.filetab2.FileItem
import app.filetab2.fileType
import app.cloud.colors.LocalCloudColors
import team.vk.cloud.filetab.ui.components.common.CloudItemIconSize
import team.vk.cloud.filetab.ui.components.common.fileIcon
import team.vk.cloud.filetab.ui.components.common.formatFileSize
import team.vk.cloud.filetab.ui.components.item.grid.SelectionState

/**
 * Applied as a fixed width on the Box, not as a minimum.
 */
private val GridItemWidth = 112.dp
/**
 * Minimum height only, so the column can grow taller for long names.
 */
private val GridItemHeight = 196.dp

@Composable
fun CloudFileGridItem(
    file: FileItem,
    modifier: Modifier = Modifier,
    uri: Uri? = null,
    state: SelectionState = SelectionState.Normal,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onActionsClick: () -> Unit = {},
) {
    // Only the active multiselect state tints the tile; Unspecified leaves the background undrawn
    // in the other two states.
    val fileBackgroundColor = if (state == SelectionState.MultiselectActive) {
        LocalCloudColors.current.backgrounds.selectedItem
    } else {
        Color.Unspecified
    }
    val context = LocalContext.current
    // Only positive sizes are shown as a description line
    val description = remember(file) {
        file.size
            .takeIf { it > 0 }
            ?.let { it.formatFileSize(context) }
    }

    Box(
        modifier = modifier
            .testTag("cloud_files_grid_file_item")
            .semantics { selected = state == SelectionState.MultiselectActive }
            .width(GridItemWidth)
            .clip(RoundedCornerShape(16.dp))
            .background(fileBackgroundColor),
    ) {
        Column(
            modifier = Modifier
                .heightIn(min = GridItemHeight)
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = onClick,
                    onLongClick = onLongClick,
                )
                .padding(top = 12.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                fileIcon(
                    fileType = file.fileType,
                    size = CloudItemIconSize.Grid,
                    showCounter = file.isWeblink,
                    uri = uri,
                )
                Spacer(Modifier.height(8.dp))
                GridItemName(
                    name = file.name,
                    modifier = Modifier.padding(horizontal = 4.dp),
                )
                if (description != null) {
                    Spacer(Modifier.height(4.dp))
                    GridItemDescription(
                        description = description,
                        modifier = Modifier.padding(horizontal = 4.dp),
                    )
                }
            }
            // As the last child of a SpaceBetween column, the button is pushed to the bottom of
            // the tile's minimum height.
            GridItemActionsButton(onClick = onActionsClick)
        }

        // Declared after the Column inside the Box, so the checkbox draws on top, centred on the
        // right edge. Normal state draws no checkbox.
        when (state) {
            SelectionState.Normal -> {}
            SelectionState.Multiselect -> {
                UnselectedCheckbox(
                    modifier = Modifier.align(Alignment.CenterEnd),
                )
            }
            SelectionState.MultiselectActive -> {
                SelectedCheckbox(
                    modifier = Modifier.align(Alignment.CenterEnd),
                )
            }
        }
    }
}
