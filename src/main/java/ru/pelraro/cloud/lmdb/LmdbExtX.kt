/*
 * Decodes a Node's remote and local attribute bit fields into type flags, favourite and weblink
 * flags, a folder sort type and a folder type ordinal. The type flags compare only the low two
 * remote bits, while family, favourite and weblink are separate bits tested on their own, so one
 * node can be, for example, both a folder and a family dir.
 */
package ru.pelraro.cloud.lmdb

import ru.pelraro.cloud.lmdb.LmdbConstants.ATTR_LOCAL_NODE_FOLDER_SORT_TYPE_MASK
import ru.pelraro.cloud.lmdb.LmdbConstants.ATTR_REMOTE_FAMILY_FOLDER_MASK
import ru.pelraro.cloud.lmdb.LmdbConstants.ATTR_REMOTE_FAVOURITE_MASK
import ru.pelraro.cloud.lmdb.LmdbConstants.ATTR_REMOTE_NODE_TYPE_MASK
import ru.pelraro.cloud.lmdb.LmdbConstants.ATTR_REMOTE_WEBLINK_MASK
import ru.pelraro.cloud.lmdb.LmdbConstants.NODE_TYPE_FILE
import ru.pelraro.cloud.lmdb.LmdbConstants.NODE_TYPE_FOLDER
import ru.pelraro.cloud.lmdb.LmdbConstants.NODE_TYPE_MOUNT_POINT
import ru.pelraro.cloud.lmdb.LmdbConstants.NODE_TYPE_SHARED_DIR
import ru.pelraro.cloud.lmdb.LmdbConstants.NO_PARENT_ID_INDEX
import ru.pelraro.cloud.models.snapshot.CloudFolder

/**
 * A node without fileInfo reports 0 rather than failing.
 */
val Node.modifiedTime
  get() = this.fileInfo?.mtime ?: 0L

/**
 * For example, remoteAttributes 0b100010 gives 34 and 3 = 2, which is a folder.
 */
private val Node.attrType
  get() = this.remoteAttributes and ATTR_REMOTE_NODE_TYPE_MASK

val Node.isFolder
  get() = NODE_TYPE_FOLDER == this.attrType

val Node.isFile
  get() = NODE_TYPE_FILE == this.attrType

val Node.isSharedDir
  get() = NODE_TYPE_SHARED_DIR == this.attrType

val Node.isMountPoint
  get() = NODE_TYPE_MOUNT_POINT == this.attrType

val Node.isFamilyDir
  get() = (remoteAttributes and ATTR_REMOTE_FAMILY_FOLDER_MASK) != 0

/**
 * Plain top-level wrappers, renamed through JvmName, give Java callers the same checks as the
 * extension properties.
 */
@JvmName("isFolderOf") fun isFolder(node: Node) = node.isFolder
@JvmName("folderTypeOf") fun getFolderType(node: Node) = node.folderType
@JvmName("isFileOf") fun isFile(node: Node) = node.isFile
@JvmName("isSharedDirOf") fun isSharedDir(node: Node) = node.isSharedDir
@JvmName("isMountPointOf") fun isMountPoint(node: Node) = node.isMountPoint
@JvmName("isFamilyDirOf") fun isFamilyDir(node: Node) = node.isFamilyDir

/**
 * Tests only parentId, not the type bits.
 */
val Node.isRootDir
  get() = this.parentId == NO_PARENT_ID_INDEX

val Node.isFavourite
  get() = (remoteAttributes and ATTR_REMOTE_FAVOURITE_MASK) != 0

val Node.isWeblink
  get() = (remoteAttributes and ATTR_REMOTE_WEBLINK_MASK) != 0

// Only sort types 1..6 stored in the local attributes are taken; anything else falls back to the default.
fun Node.extractSortType(
  defaultWhenUndefined: Int
) = when (localAttributes and ATTR_LOCAL_NODE_FOLDER_SORT_TYPE_MASK){
  // For example, localAttributes 0b1011 masked with 7 gives 3, so the result is CloudSortType(3).
  // A masked value of 0 or 7 uses the default instead.
  1,
  2,
  3,
  4,
  5,
  6,
  -> localAttributes and ATTR_LOCAL_NODE_FOLDER_SORT_TYPE_MASK
  else -> defaultWhenUndefined
}.run {
  // The default is also wrapped, so callers always get a CloudSortType.
  CloudSortType(this)
}

/**
 * Yields a CloudFolderType ordinal and throws for files. Order matters: the family bit is checked
 * before the type bits, so 0b100010 gives FAMILY, not GENERIC.
 */
val Node.folderType
  get() = when {
    isFile -> error("Check failed.")

    isFamilyDir -> CloudFolder.CloudFolderType.FAMILY.ordinal

    isFolder -> CloudFolder.CloudFolderType.GENERIC.ordinal

    isSharedDir -> CloudFolder.CloudFolderType.SHARED.ordinal

    isMountPoint -> CloudFolder.CloudFolderType.MOUNT_POINT.ordinal

    else -> error("Attribute $remoteAttributes doesn't match any type")
  }

@JvmName("modifiedTimeOf")
fun getModifiedTime(node: Node) = node.modifiedTime
