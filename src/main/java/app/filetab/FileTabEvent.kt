/*
 * Sealed set of events the file tab sends through FileTabEventListener.onEvent. Each case carries
 * only the detail of its action: a path for opened sections and folders, the chosen sort or grid
 * mode, and for operations either a folder flag or selected file and folder counts.
 */
package app.filetab

import team.vk.cloud.filetab.api.domain.model.FileSort
import team.vk.cloud.filetab.api.domain.model.SelectionOperation

sealed interface FileTabEvent {

    data class FilesSectionOpened(
        val path: String,
    ) : FileTabEvent

    data class FolderOpened(
        val path: String,
    ) : FileTabEvent

    data class SortSelected(
        val sort: FileSort,
    ) : FileTabEvent

    data class ViewModeChanged(
        val isGrid: Boolean
    ) : FileTabEvent

    data object MailAttachesFolderOpened : FileTabEvent

    data class ObjectOperationClicked(
        val operation: SelectionOperation,
        val isFolder: Boolean
    ) : FileTabEvent

    data class SelectionOperationClicked(
        val operation: SelectionOperation,
        val files: Int,
        val folders: Int
    ) : FileTabEvent
}
