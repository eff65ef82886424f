/*
 * Builds RenameRequest objects for files and folders. For files the parent path is used as given,
 * while for folders it is derived from the folder's own full path through
 * CloudFolder.getParentPath.
 */
package ru.pelraro.cloud.feature.dialogx.rename

import ru.pelraro.cloud.models.snapshot.CloudFolder
import rename.RenameRequest

object RenameRequestFactory {
    @JvmStatic
    fun newFileRequest(
        parentPath: String,
        name: String,
    ): RenameRequest {
        return RenameRequest(
            parentPath = parentPath,
            currentName = name,
            isFolder = false,
        )
    }

    @JvmStatic
    fun newFolderRequest(
        folderFullPath: String,
        name: String
    ): RenameRequest {
        // The folder path is reduced to its parent so the request has the same form as a file
        // request, where the name is joined to parentPath later.
        val parentPath = CloudFolder.getParentPath(folderFullPath)
        return RenameRequest(
            parentPath = parentPath,
            currentName = name,
            isFolder = true,
        )
    }
}
