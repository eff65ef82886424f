/*
 * Flattens cloud folder trees into a list of files to download, each paired with its source path
 * and a local destination path. collectFilesFromFolders walks each top-level folder breadth-first
 * with a queue, and collectFileSystemObject appends files to the output and adds subfolders to
 * that queue, so nested content is reached without recursion.
 */
package ru.pelraro.cloud.downloadadapter.post

import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder

class GetFilesFromFoldersToDestination {

    private fun collectFileSystemObject(
        fileObj: CloudFileSystemObject,
        filesDestination: MutableList<TempFileInfoForDownload>,
        foldersDestination: ArrayDeque<CloudFolder>,
        destinationFolder: String?,
        topLevelFolderParentPath: String
    ) {
        when (fileObj) {
            is CloudFile -> {
                // The prefix removed is the top-level folder's own path, so the destination keeps
                // the layout below that folder; removePrefix leaves the path unchanged when it
                // does not start with that prefix.
                val parentWithoutPrefix = fileObj.path.removePrefix(topLevelFolderParentPath)

                val sourcePath = fileObj.fullPathName
                val destinationPath = "$destinationFolder/$parentWithoutPrefix"
                filesDestination.add(TempFileInfoForDownload(fileObj, sourcePath, destinationPath))
            }

            is CloudFolder -> foldersDestination.add(fileObj)
            else -> {}
        }
    }

    fun collectFilesFromFolders(
        filesDestination: MutableList<TempFileInfoForDownload>,
        folders: List<CloudFolder>,
        destinationFolder: String?
    ) {
        for (folder in folders) {
            // Each top-level folder gets a fresh queue, so every file below it is measured against
            // that folder's path and not another one's.
            val elementsToProcessDeque = ArrayDeque<CloudFolder>()
            elementsToProcessDeque += folder
            while (elementsToProcessDeque.any()) {
                val topFolder = elementsToProcessDeque.removeFirst()
                val files: List<CloudFileSystemObject> = topFolder.children
                for (fileObj in files) {
                    collectFileSystemObject(
                        fileObj,
                        filesDestination,
                        elementsToProcessDeque,
                        destinationFolder,
                        folder.path
                    )
                }
            }
        }
    }
}
