/*
 * Converts numeric album codes and AlbumType values to AlbumLevel, and turns a file AlbumNode into
 * a CloudFile placed in a folder built from the given parent path.
 */
@file:JvmName("AlbumUtilsKt")

package ru.pelraro.cloud.lmdb

import java.util.Date
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.UInteger64
import team.vk.cloud.albums.api.domain.model.AlbumType

// Numeric album type codes
internal fun Int.asAlbumLevel() = when (this) {
    // Any code other than these four, e.g. 3, throws IllegalStateException.
    1 -> AlbumLevel.FAVOURITE
    2 -> AlbumLevel.VIDEO
    8 -> AlbumLevel.SCREENSHOTS
    64 -> AlbumLevel.CONTROL
    else -> throw IllegalStateException("Cannot convert album type $this to level")

}

/**
 * Requires a file node: check throws IllegalStateException otherwise, and a missing fileInfo fails
 * at the !! with NullPointerException; mtime is multiplied by 1000 because Date takes
 * milliseconds, so mtime 2 becomes Date(2000).
 */
internal fun AlbumNode.asCloudFile(parentPath: String): CloudFile {
    check(node.isFile)
    val fi = node.fileInfo!!

    return CloudFile(
        node.localAttributes,
        node.getName(),
        Date(fi.mtime * 1000),
        CloudFolder(parentPath),
        UInteger64(node.size),
        fi.getDigest(),
        FileUtils.getFileKind(node.name),
        node.getRemoteId()
    )

}

/**
 * Only these four types map; any other AlbumType throws IllegalStateException.
 */
internal fun AlbumType.asAlbumLevel() = when (this) {
    AlbumType.FAVOURITE -> AlbumLevel.FAVOURITE
    AlbumType.VIDEO -> AlbumLevel.VIDEO
    AlbumType.SCREENSHOTS -> AlbumLevel.SCREENSHOTS
    AlbumType.CONTROL -> AlbumLevel.CONTROL
    else -> throw IllegalStateException("Cannot convert album type $this to level")

}
