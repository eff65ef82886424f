/*
 * Defines the closed set of user intents the file-list screen sends as UiEvent. Each variant
 * carries only the data the receiver needs to act, such as a list position, a chosen sort option,
 * an action type, a dialog to show or a bottom-bar action.
 */
package team.vk.cloud.filetab.impl.presentation

import team.vk.cloud.core.arch.viewmodel.UiEvent
import team.vk.cloud.filetab.ui.components.bottombar.CloudFilesBottomBarAction
import team.vk.cloud.filetab.ui.components.common.fileaction.FileActionType
import team.vk.cloud.filetab.ui.components.sheet.FilesSortOption

/**
 * MVI-интенты экрана списка файлов.
 */
public sealed interface CloudFilesIntent : UiEvent {
    public data object ReloadList : CloudFilesIntent
    public data class SortSelected(val sort: FilesSortOption) : CloudFilesIntent
    public data object SelectAllItems : CloudFilesIntent
    public data object StopSelectionMode : CloudFilesIntent

    /**
     * The same FileActionType can arrive through three variants, and the variant itself tells
     * whether the action targets one object, the open folder or the current selection.
     */
    public data class ObjectActionClicked(val action: FileActionType) : CloudFilesIntent
    public data class CurrentFolderActionClicked(val action: FileActionType) : CloudFilesIntent
    public data class SelectionActionClicked(val action: FileActionType) : CloudFilesIntent
    /**
     * The index-based clicks carry only a position, not the item, so the receiver has to look the
     * item up in its current list.
     */
    public data class ItemClicked(val index: Int) : CloudFilesIntent
    public data class ItemLongClicked(val index: Int) : CloudFilesIntent
    public data class ItemActionsClicked(val index: Int) : CloudFilesIntent
    public data object UploadStatusClicked : CloudFilesIntent
    public data object UploadStatusDismissed : CloudFilesIntent
    public data class ShowDialog(val dialog: FilesAction) : CloudFilesIntent
    public data object DismissDialog : CloudFilesIntent
    public data object ActionDialogSucceeded : CloudFilesIntent
    public data object CurrentFolderActionsClicked : CloudFilesIntent
    public data object SearchClicked : CloudFilesIntent
    public data object AddClicked : CloudFilesIntent
    public data object UploadFilesClicked : CloudFilesIntent
    public data object AvatarClicked : CloudFilesIntent
    public data object BackPressed : CloudFilesIntent
    public data object ToggleViewMode : CloudFilesIntent
    /**
     * Identifies the folder by its name and its parent path as two separate strings rather than
     * one path value.
     */
    public data class OpenPropertiesFolderRequested(
        val folderName: String,
        val parentPath: String,
    ) : CloudFilesIntent
    public data class BottomBarClicked(val action: CloudFilesBottomBarAction) : CloudFilesIntent
}
