/*
 * Extension functions that resolve a MediaFile.Key through a SnapshotSliceList into a CloudFile, a
 * CollageFile or a full path. Each one looks up the item by its LMDB key and returns null when the
 * list has no such key. Otherwise it requires a MediaFileNode whose node is a file and throws if
 * either check fails. It then joins the node's parent path from the list with the node's name.
 */
@file:JvmName("SnapshotSliceListKt")

package ru.pelraro.cloud.lmdb

import app.fileid.FileIdFactory
import java.util.Date
import ru.pelraro.cloud.collage.utils.CollageFile
import ru.pelraro.cloud.feature.filegrid.integration.toLmdbKey
import ru.pelraro.cloud.mediafile.model.MediaFile
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.UInteger64

fun MediaFile.Key.asCloudFile(snapshotList: SnapshotSliceList): CloudFile? {
    val item = snapshotList.getItemByKey(toLmdbKey())
    if (item == null) {
        return null
    }

    // A key that resolves to anything other than a file node throws IllegalStateException instead
    // of returning null.
    check(item is MediaFileNode)
    val node = item.node
    check(node.isFile)

    val parentPath = snapshotList.getParentPath(item)
    // A file node without fileInfo throws IllegalStateException here.
    val fileInfo = checkNotNull(node.fileInfo)

    return CloudFile(
        node.localAttributes,
        node.name,
        Date(fileInfo.mtime * 1000L),
        CloudFolder(parentPath),
        UInteger64(node.size),
        fileInfo.digest,
        FileUtils.getFileKind(node.name),
        node.remoteId
    )
}

fun MediaFile.Key.collageFile(snapshotList: SnapshotSliceList): CollageFile? {
    val item = snapshotList.getItemByKey(toLmdbKey())
    if (item == null) {
        return null
    }

    check(item is MediaFileNode)
    val node = item.node
    check(node.isFile)

    val parentPath = snapshotList.getParentPath(item)

    val filePath = CloudFileSystemObject.joinPath(parentPath, node.name)
    // Unlike asCloudFile, missing fileInfo throws NullPointerException here.
    val fileInfo = node.fileInfo!!
    val hash = fileInfo.digest
    val remoteId = node.remoteId

    // Video items get kind 3 and all other items get kind 1.
    val kind = if (item.isVideo()) 3 else 1
    val fileid = FileIdFactory.create(hash, remoteId)

    return CollageFile(
        filePath!!,
        fileid!!,
        kind
    )
}

fun MediaFile.Key.fullPath(snapshotList: SnapshotSliceList): String? {
    val item = snapshotList.getItemByKey(toLmdbKey())
    if (item == null) {
        return null
    }

    check(item is MediaFileNode)
    val node = item.node
    check(node.isFile)

    val parentPath = snapshotList.getParentPath(item)
    val filePath = CloudFileSystemObject.joinPath(parentPath, node.name)

    return filePath
}
