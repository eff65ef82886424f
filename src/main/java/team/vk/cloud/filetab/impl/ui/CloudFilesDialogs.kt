/*
 * Turns one nullable FilesAction into the file tab's modal UI: a sort sheet, an action sheet for a
 * file or folder, and rename or delete dialogs. Each child composable checks the action's subtype
 * itself, so a null or unmatched action shows nothing. No state is kept here. Every user choice or
 * dismissal becomes a CloudFilesIntent passed to the caller's callback, so a sheet or dialog goes
 * away only once the caller supplies a different action.
 */
package team.vk.cloud.filetab.impl.ui

import androidx.compose.runtime.Composable
import app.filetab2.FileItem
import app.filetab2.FolderItem
import app.filetab2.Item
import folder.visual.toFolderVisualType
import rename.RenameRequest
import team.vk.cloud.dialogx.api.request.DeleteRequest
import team.vk.cloud.dialogx.ui.dialog.DeleteDialog
import team.vk.cloud.dialogx.ui.dialog.RenameDialog
import team.vk.cloud.filetab.api.domain.thumb.ThumbRequestSize
import team.vk.cloud.filetab.impl.presentation.CloudFilesIntent
import team.vk.cloud.filetab.impl.presentation.FilesAction
import team.vk.cloud.filetab.ui.components.common.fileaction.FileActionType
import team.vk.cloud.filetab.ui.components.sheet.CloudFilesObjectActionSheet
import team.vk.cloud.filetab.ui.components.sheet.CloudFilesSortSheet
import team.vk.cloud.filetab.ui.components.sheet.FilesSortOption
import thumb.ThumbProvider

/**
 * All three children are composed on every call. The sort sheet stays in composition and is
 * toggled by its show flag, while the other two return without drawing anything.
 */
@Composable
fun CloudFilesDialogs(
    action: FilesAction?,
    selectedSort: FilesSortOption,
    item: Item?,
    thumbUrlBuilder: ThumbProvider,
    onEventSent: (CloudFilesIntent) -> Unit,
) {
    // Sort dialog
    CloudFilesSortSheet(
        show = action is FilesAction.SortAction,
        selected = selectedSort,
        onSelect = { onSortSelected(onEventSent, it) },
        onDismiss = { onDismissDialog(onEventSent) },
    )

    // Object actions sheet
    ObjectActionSheet(action, item, thumbUrlBuilder, onEventSent)

    // Action dialog (rename, delete)
    ActionDialog(action, onEventSent)
}

@Composable
private fun ObjectActionSheet(
    action: FilesAction?,
    item: Item?,
    thumbProvider: ThumbProvider,
    onEvent: (CloudFilesIntent) -> Unit,
) {
    // Each handled subtype picks the item, its action groups and the intent its actions emit. Any
    // other action returns early, which is how this sheet is hidden.
    val (objectItem, actionGroups, actionHandler) = when (action) {
        is FilesAction.ObjectAction -> ObjectActionTarget(
            objectItem = action.item,
            actionGroups = fileactions.actionGroups,
            actionHandler = { onLinkActionClicked(onEvent, it) },
        )
        is FilesAction.SelectionAction -> item?.let {
            // SelectionAction takes the item from the parameter, not from the action. When that
            // item is null, the early return leaves the sheet out.
            ObjectActionTarget(
                objectItem = it,
                actionGroups = fileactions.folderActionGroups,
                actionHandler = { type -> onQuickActionClicked(onEvent, type) },
            )
        } ?: return
        is FilesAction.CurrentFolderAction -> ObjectActionTarget(
            objectItem = action.folder,
            actionGroups = fileactions.nonEmptyActionGroups,
            actionHandler = { onFavoriteActionClicked(onEvent, it) },
        )

        else -> return
    }

    // Thumbnails are only built for files
    val thumbnailUri = rememberPreviewUri(objectItem as? FileItem, thumbProvider, ThumbRequestSize.List)
    // Only folders get a visual type, so a file passes null for folderType.
    val folderVisualType = (objectItem as? FolderItem)?.let(FolderItem::toFolderVisualType)
    // isVisible is fixed at true. The sheet is hidden by the caller changing the action, which
    // makes this composable return before reaching here.
    CloudFilesObjectActionSheet(
        item = objectItem,
        isVisible = true,
        onDismiss = { onSheetDismiss(onEvent) },
        previewUri = thumbnailUri,
        folderType = folderVisualType,
        actionGroups = actionGroups,
        onAction = actionHandler,
    )
}

/**
 * A dialog appears only for a RequestAction whose request is a RenameRequest or DeleteRequest. A
 * null request or any other request type renders nothing.
 */
@Composable
private fun ActionDialog(
    action: FilesAction?,
    onEvent: (CloudFilesIntent) -> Unit,
) {
    (action as? FilesAction.RequestAction)?.request?.let { request ->
        when (request) {
            is RenameRequest -> {
                RenameDialog(
                    request,
                    { onRenameDismiss(onEvent) },
                    { onRenameConfirm(onEvent) }
                )
            }

            is DeleteRequest -> {
                DeleteDialog(
                    request,
                    { onDeleteDismiss(onEvent) },
                    { onDeleteConfirm(onEvent) }
                )
            }
        }
    }
}

/**
 * Dismissing the sort sheet emits the same DismissDialog intent as dismissing the object-action
 * sheet.
 */
private fun onDismissDialog(onEvent: (CloudFilesIntent) -> Unit) {
    onEvent(CloudFilesIntent.DismissDialog)
}

// Sort actions
private fun onSortSelected(onEvent: (CloudFilesIntent) -> Unit, option: FilesSortOption) {
    // The chosen option is forwarded unchanged. The selected value shown comes back through
    // selectedSort, not from here.
    onEvent(CloudFilesIntent.SortSelected(option))
}

// Rename actions
private fun onRenameDismiss(onEvent: (CloudFilesIntent) -> Unit) {
    onEvent(CloudFilesIntent.ActionDialogSucceeded)
}

private fun onRenameConfirm(onEvent: (CloudFilesIntent) -> Unit) {
    onEvent(CloudFilesIntent.DismissDialog)
}

// Delete actions
private fun onDeleteDismiss(onEvent: (CloudFilesIntent) -> Unit) {
    onEvent(CloudFilesIntent.ActionDialogSucceeded)
}

private fun onDeleteConfirm(onEvent: (CloudFilesIntent) -> Unit) {
    onEvent(CloudFilesIntent.DismissDialog)
}

// File/folder actions
private fun onLinkActionClicked(onEvent: (CloudFilesIntent) -> Unit, type: FileActionType) {
    // Forwards action types chosen for an ObjectAction target.
    onEvent(CloudFilesIntent.ObjectActionClicked(type))
}

private fun onQuickActionClicked(onEvent: (CloudFilesIntent) -> Unit, type: FileActionType) {
    // Forwards action types chosen from the sheet opened for a SelectionAction.
    onEvent(CloudFilesIntent.SelectionActionClicked(type))
}

private fun onFavoriteActionClicked(onEvent: (CloudFilesIntent) -> Unit, type: FileActionType) {
    // Forwards action types chosen for the current folder, opened by CurrentFolderAction.
    onEvent(CloudFilesIntent.CurrentFolderActionClicked(type))
}

private fun onSheetDismiss(onEvent: (CloudFilesIntent) -> Unit) {
    // Closing the object-action sheet sends DismissDialog and does not report an action.
    onEvent(CloudFilesIntent.DismissDialog)
}

/**
 * Groups the three values so each branch of the when can return them together for destructuring.
 */
private data class ObjectActionTarget(
    val objectItem: Item,
    val actionGroups: List<List<FileActionType>>,
    val actionHandler: (FileActionType) -> Unit,
)
