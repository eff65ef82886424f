/*
 * Resolves a MediaFile.Key through the mixed list's getItemByKey into a full path, a CloudFile or
 * a CollageFile. Each function returns null when the key is not found. It throws
 * IllegalStateException when the item is not a MediaFileNode or its node is not a file.
 */
package ru.pelraro.cloud.lmdb

import app.fileid.FileIdFactory
import ru.pelraro.cloud.collage.utils.CollageFile
import ru.pelraro.cloud.feature.filegrid.integration.toLmdbKey
import ru.pelraro.cloud.mediafile.model.MediaFile
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.UInteger64
import java.util.Date

fun MediaFile.Key.fullPath(mixedList: GalleryMixedList): String? {
    val item = mixedList.getItemByKey(this.toLmdbKey()) ?: return null

    check(item is MediaFileNode)
    val node = item.node
    check(node.isFile())

    val parentPath = mixedList.getParentPath(item)
    return CloudFileSystemObject.joinPath(parentPath, node.getName())
}

fun MediaFile.Key.asCloudFile(mixedList: GalleryMixedList): CloudFile? {
    val item = mixedList.getItemByKey(this.toLmdbKey()) ?: return null

    check(item is MediaFileNode)
    val node = item.node
    check(node.isFile())

    val parentPath = mixedList.getParentPath(item)
    // Throws IllegalStateException when the node has no fileInfo.
    val fileInfo = checkNotNull(node.fileInfo)

    // mtime is multiplied by 1000 because Date takes milliseconds, so an mtime of 1000 becomes
    // 1000000.
    return CloudFile(
        node.localAttributes,
        node.getName(),
        Date(fileInfo.mtime * 1000),
        CloudFolder(parentPath),
        UInteger64(node.size),
        fileInfo.digest,
        FileUtils.getFileKind(node.name),
        node.getRemoteId(),
    )
}

fun MediaFile.Key.collageFile(mixedList: GalleryMixedList): CollageFile? {
    val item = mixedList.getItemByKey(this.toLmdbKey()) ?: return null

    check(item is MediaFileNode)
    val node = item.node
    check(node.isFile())

    val parentPath = mixedList.getParentPath(item)
    val fullPath = CloudFileSystemObject.joinPath(parentPath, node.getName())

    val remoteId = node.remoteId
    val digest = node.fileInfo!!.digest

    // The !! throws when joinPath returns null. The last argument is 3 for video items and 1 for
    // all others.
    return CollageFile(
        fullPath!!,
        FileIdFactory.create(digest, remoteId),
        if (item.isVideo()) 3 else 1
    )
}
