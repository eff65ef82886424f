/*
 * Turns file-tab user actions into FileTabEvent objects and sends each one to the
 * FileTabEventListener given to the constructor. No method keeps state, checks its arguments or
 * returns a result, so the listener receives every argument as passed.
 */
package app.filetab.actions

import app.filetab.FileTabEvent
import app.filetab.FileTabEventListener
import team.vk.cloud.filetab.api.domain.model.FileSort
import team.vk.cloud.filetab.api.domain.model.SelectionOperation

/**
 * Each call makes exactly one listener.onEvent call, on the caller's thread.
 */
class FileActionDispatcher(
    private val listener: FileTabEventListener,
) {

    fun openItem(path: String) {
        listener.onEvent(FileTabEvent.FilesSectionOpened(path))
    }

    fun openFolder(path: String) {
        listener.onEvent(FileTabEvent.FolderOpened(path))
    }

    fun clearSelection() {
        listener.onEvent(FileTabEvent.MailAttachesFolderOpened)
    }

    /**
     * Reports an operation on a single object; isFolder lets the listener tell a folder from a
     * file.
     */
    fun applyOperation(operation: SelectionOperation, isFolder: Boolean) {
        listener.onEvent(
            FileTabEvent.ObjectOperationClicked(operation, isFolder)
        )
    }

    /**
     * Sends the file and folder counts unchanged, so a selection of 3 files and 1 folder arrives
     * as files = 3, folders = 1.
     */
    fun applyCountedOperation(
        operation: SelectionOperation,
        files: Int,
        folders: Int,
    ) {
        listener.onEvent(
            FileTabEvent.SelectionOperationClicked(
                operation = operation,
                files = files,
                folders = folders,
            )
        )
    }

    fun changeSort(sort: FileSort) {
        listener.onEvent(FileTabEvent.SortSelected(sort))
    }

    fun changeViewMode(isGrid: Boolean) {
        listener.onEvent(FileTabEvent.ViewModeChanged(isGrid))
    }
}
