/*
 * Converts LMDB list items into the snapshot model, turning files and folders into CloudFile and
 * CloudFolder with times scaled from seconds to milliseconds. It also maps FileSort to and from
 * numeric CloudSortType codes and derives a FolderType from node flags.
 */
package ru.pelraro.cloud.lmdb

import app.filetab.util.FileListUtils
import app.filetab2.FileItem
import app.filetab2.FolderItem

import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.TimeValidator
import ru.pelraro.cloud.utils.UInteger64

import team.vk.cloud.filetab.api.domain.model.FileSort
import team.vk.cloud.filetab.api.domain.model.FolderType

import java.util.Date

/**
 * Returns null unless the item is a CloudLmdbItem.File whose node and fileInfo are both non-null;
 * the file's parent becomes a CloudFolder built from parentPath.
 */
fun FileItem.asCloudFile(parentPath: String): CloudFile? =
    (this as? CloudLmdbItem.File)?.let { item ->
        item.node?.let { node ->
            node.fileInfo?.let { fileInfo ->
                CloudFile(
                    node.remoteAttributes,
                    node.name,
                    Date(modifiedTimeMs(fileInfo.mtime)),
                    CloudFolder(parentPath),
                    UInteger64(node.size),
                    fileInfo.digest,
                    FileUtils.getFileKind(node.name),
                    node.remoteId
                )
            }
        }
    }

/**
 * Returns null unless the item is a CloudLmdbItem.Folder with a node; its own path joins
 * parentPath and its name.
 */
fun FolderItem.asCloudFolder(parentPath: String): CloudFolder? =
    (this as? CloudLmdbItem.Folder)?.let { item ->
        item.node?.let { node ->
            CloudFolder(
                node.remoteAttributes,
                node.name,
                CloudFileSystemObject.joinPath(parentPath, node.name),
                Date(modifiedTimeMs(node.getModifiedTime())),
                null,
                CloudFolder.CloudFolderType.fromCode(node.getFolderType())
            )
        }
    }

/**
 * With no else branch, a new FileSort constant stops this compiling until it is mapped; codes 1 to
 * 6 round-trip with asFileSort.
 */
fun FileSort.asCloudSortType(): CloudSortType =
    when (this) {
        FileSort.NAME_ASC -> CloudSortType(1)
        FileSort.NAME_DESC -> CloudSortType(2)
        FileSort.DATE_ASC -> CloudSortType(3)
        FileSort.DATE_DESC -> CloudSortType(4)
        FileSort.SIZE_ASC -> CloudSortType(5)
        FileSort.SIZE_DESC -> CloudSortType(6)
    }

/**
 * Any other code falls back to FileListUtils.getDefaultSort.
 */
fun CloudSortType.asFileSort(): FileSort =
    when (this) {
        CloudSortType(1) -> FileSort.NAME_ASC
        CloudSortType(2) -> FileSort.NAME_DESC
        CloudSortType(3) -> FileSort.DATE_ASC
        CloudSortType(4) -> FileSort.DATE_DESC
        CloudSortType(5) -> FileSort.SIZE_ASC
        CloudSortType(6) -> FileSort.SIZE_DESC
        else -> FileListUtils.getDefaultSort()
    }

fun defaultSortType(): CloudSortType = CloudSortType(1)

/**
 * In modifiedTimeMs, an mtime of 5 becomes 5000 before validation.
 */
private const val MILLIS_IN_SECOND: Long = 1000L

// Converts a time in seconds to milliseconds, passing it through TimeValidator when allowed.
private fun modifiedTimeMs(mtimeSeconds: Long): Long = (mtimeSeconds * MILLIS_IN_SECOND).let { timeMs ->
    TimeValidator.getInstance().let { if (it.isAllowed(timeMs)) it.validateTime(timeMs, "viewer_file_list") else timeMs }
}

/**
 * Checks run in order, so a node that is both a family dir and a folder reports FAMILY; a node
 * matching none throws, naming its raw attributes.
 */
fun Node.asFolderType(): FolderType =
    if (this.isFamilyDir) FolderType.FAMILY
    else if (this.isFolder) FolderType.GENERIC
    else if (this.isMountPoint) FolderType.MOUNT_POINT
    else if (this.isSharedDir) FolderType.SHARED
    else throw IllegalStateException("Attribute ${this.remoteAttributes.toInt()} doesn't match any type")
