/*
 * Shows a bottom action sheet for one cloud item. CloudFilesObjectActionSheet turns the item into
 * a title, a formatted size and, for files only, a creation date, and passes them with an icon
 * slot to FilesObjectActionSheet. FilesObjectActionSheet joins size and date into one subtitle and
 * sets up FilesActionSheet with fixed paddings and a single title line that is cut in the middle
 * when too long. FilesActionSheet hands its content lambda a hideAndRun function, and
 * ActionSheetContent routes every action tap through it before the chosen FileActionType reaches
 * onAction.
 */
package team.vk.cloud.filetab.ui.components.sheet

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.filetab2.FileItem
import app.filetab2.FolderItem
import app.filetab2.Item
import app.filetab2.fileType
import androidx.compose.ui.text.style.TextOverflow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import team.vk.cloud.filetab.api.domain.model.FolderVisualType
import team.vk.cloud.filetab.ui.components.common.CloudItemIconSize
import team.vk.cloud.filetab.ui.components.common.fileIcon
import team.vk.cloud.filetab.ui.components.common.fileaction.FileActionType
import team.vk.cloud.filetab.ui.components.common.formatFileSize
import team.vk.cloud.filetab.ui.components.common.folderIconForSize
import fileactions.ActionCellGroup

@Composable
fun CloudFilesObjectActionSheet(
    item: Item,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    previewUri: Uri? = null,
    folderType: FolderVisualType? = null,
    actionGroups: List<List<FileActionType>> = fileactions.actionGroups,
    onAction: (FileActionType) -> Unit = {},
) {
    val context = LocalContext.current
    // Keyed on item, so the date is formatted again only when the item changes. Folders and other
    // kinds get null, which later leaves the date out of the subtitle. The seconds are multiplied
    // by 1000 because Date takes milliseconds, so 1_700_000 s becomes 1_700_000_000 ms.
    val subtitle =
        remember(item) {
            when (item) {
                is FileItem -> {
                    // created is stored in seconds
                    SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
                        .format(Date(item.created.epochSeconds * 1000))
                }

                else -> null
            }
        }
    // Item kinds other than FileItem and FolderItem get an empty title.
    val name =
        when (item) {
            is FileItem -> item.name
            is FolderItem -> item.name
            else -> ""
        }
    // Computed for every item kind and not remembered, so it is formatted again on each
    // recomposition.
    val size = item.size.formatFileSize(context)
    FilesObjectActionSheet(
        title = name,
        isVisible = isVisible,
        date = subtitle,
        sizeText = size,
        icon = { item.ItemPreview(previewUri, folderType) },
        onDismiss = onDismiss,
        modifier = modifier,
        actionGroups = actionGroups,
        onAction = onAction,
    )
}

/**
 * Files get fileIcon, which receives the optional previewUri. Folders get a vector resource chosen
 * by folderIconForSize. Other kinds draw nothing. Both drawn cases use 3dp vertical padding and
 * the same test tag.
 */
@Composable
private fun Item.ItemPreview(previewUri: Uri?, folderType: FolderVisualType?) {
    when (this) {
        is FileItem -> {
            fileIcon(
                fileType = this.fileType,
                size = CloudItemIconSize.List,
                false,
                modifier =
                    Modifier
                        .padding(horizontal = 0.dp, vertical = 3.dp)
                        .testTag("cloud_files_action_sheet_preview"),
                uri = previewUri,
            )
        }

        is FolderItem -> {
            // When the caller gives no folderType, the icon lookup uses GENERIC.
            val folderVisualType = folderType ?: FolderVisualType.GENERIC
            Image(
                imageVector =
                    ImageVector.vectorResource(
                        id = folderIconForSize(this.type, folderVisualType, CloudItemIconSize.List),
                    ),
                contentDescription = null,
                modifier =
                    Modifier
                        .padding(horizontal = 0.dp, vertical = 3.dp)
                        .size(CloudItemIconSize.List.iconSize)
                        .testTag("cloud_files_action_sheet_preview"),
            )
        }

        else -> {
        }
    }
}

@Composable
fun FilesObjectActionSheet(
    title: String,
    sizeText: String,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    date: String? = null,
    actionGroups: List<List<FileActionType>> = fileactions.actionGroups,
    onAction: (FileActionType) -> Unit = {},
    icon: @Composable () -> Unit,
) {
    // With sizeText "1 KB" and a date D this gives "1 KB  ·  D", with two spaces on each side of
    // the dot. A null date leaves sizeText unchanged.
    val subtitle = if (date != null) "$sizeText  ·  $date" else sizeText
    // The test tag is added after the caller's modifier, so the caller's own modifiers stay in
    // effect.
    FilesActionSheet(
        title = title,
        subtitle = subtitle,
        isVisible = isVisible,
        onClose = onDismiss,
        modifier = modifier.testTag("cloud_files_action_sheet"),
        leadingContent = icon,
        headerPadding = PaddingValues(start = 16.dp, top = 13.dp, end = 4.dp, bottom = 13.dp),
        closeButtonPadding = PaddingValues(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 0.dp),
        titleMaxLines = 1,
        titleOverflow = TextOverflow.MiddleEllipsis,
        content = { hideAndRun ->
            ActionSheetContent(
                actionGroups = actionGroups,
                onAction = onAction,
                hideAndRun = hideAndRun,
            )
        },
    )
}

@Composable
private fun ActionSheetContent(
    actionGroups: List<List<FileActionType>>,
    onAction: (FileActionType) -> Unit,
    hideAndRun: (onAction: () -> Unit) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each inner list becomes its own ActionCellGroup, in list order. An empty outer list
        // leaves the column empty.
        actionGroups.forEach { actions ->
            ActionCellGroup(actions = actions) { action ->
                hideAndRun {
                    // The callback goes to hideAndRun instead of being called directly, so
                    // FilesActionSheet decides when it runs.
                    onAction(action)
                }
            }
        }
    }
}
