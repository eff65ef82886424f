/*
 * Renders one folder row of the cloud file list by handing a FolderItem to CloudListItemRow, with
 * a size subtitle and a folder icon as row content. The private FolderIcon picks its drawable from
 * the folder's own type together with the caller's visual type, at list icon size. Click callbacks
 * and selection pass straight through, and visual folders are shown disabled.
 */
package app.cloud.filelist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import app.filetab2.FolderItem
import app.filetab2.VisualFolder
import resources.vectorResource
import team.vk.cloud.filetab.api.domain.model.FolderVisualType
import team.vk.cloud.filetab.ui.components.common.CloudItemIconSize
import team.vk.cloud.filetab.ui.components.common.folderIconForSize
import team.vk.cloud.filetab.ui.components.common.formatFileSize

@Composable
fun CloudFolderListItem(
    folder: FolderItem,
    modifier: Modifier = Modifier,
    type: FolderVisualType = FolderVisualType.GENERIC,
    isSelected: Boolean = false,
    isHovered: Boolean = false,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onMoreClick: () -> Unit = {},
) {
    val context = LocalContext.current
    val metaText =
        remember(folder) {
            // A size of zero or below yields null, so no subtitle text reaches the row; the value
            // is recomputed only when folder changes.
            if (folder.size > 0) {
                folder.size.formatFileSize(context)
            } else {
                null
            }
        }

    // isHovered has no counterpart on CloudListItemRow and is not passed on.
    CloudListItemRow(
        title = folder.name,
        modifier = modifier.testTag("cloud_files_list_folder_item"),
        subtitle = metaText,
        showStatusIcon = folder.isWeblink,
        isSelected = isSelected,
        isEnabled = folder !is VisualFolder,
        onClick = onClick,
        onLongClick = onLongClick,
        onMoreClick = onMoreClick,
    ) {
        // The trailing content lambda supplies the folder icon to the row.
        FolderIcon(folder = folder, type = type)
    }
}

@Composable
private fun FolderIcon(
    folder: FolderItem,
    type: FolderVisualType,
) {
    // The lookup uses both folder.type and the visual type given by CloudFolderListItem, resolved
    // for the List size.
    val resolvedIcon = folderIconForSize(folder.type, type, CloudItemIconSize.List)

    // With a null contentDescription the icon adds no accessibility text of its own.
    Image(
        imageVector = vectorResource(resolvedIcon),
        contentDescription = null,
        modifier = Modifier.size(CloudItemIconSize.List.iconSize),
    )
}
