/*
 * Reads a node's kind and flags out of its remoteAttributes bit field, and converts the storage
 * types Node, FileInfo, FileTaggerInfo and Coordinate into their TreeNode types. The conversions
 * chain from toTreeNode down to toTreeNodeCoordinate, and each nested part is mapped only when it
 * is non-null.
 */
package ru.pelraro.cloud.lmdb

// fields from TreeNode
internal val TreeNode.isMountPoint: Boolean
    get() = attrType == 0

internal val TreeNode.isFolder: Boolean
    get() = attrType == 2

internal val TreeNode.isFile: Boolean
    get() = attrType == 1

internal val TreeNode.isSharedDir: Boolean
    get() = attrType == 3

internal val TreeNode.isFavourite: Boolean
    get() = (remoteAttributes and 0x0004) != 0

internal val TreeNode.isWeblinkEnabled: Boolean
    get() = (remoteAttributes and 0x8000) != 0

/**
 * The low two bits hold the node kind, so the value is 0..3. For example, 0x8006 gives 2 (a
 * folder) and also sets the favourite and weblink bits.
 */
private val TreeNode.attrType: Int
    get() = remoteAttributes and 0x0003

/**
 * A node without file info reports 0 rather than null.
 */
internal val TreeNode.modifiedTime: Long
    get() = fileInfo?.mtime ?: 0

// nlmdb structures -> dto

internal fun Node.toTreeNode(): TreeNode {
    return TreeNode(
        localId,
        parentId,
        remoteId,
        localAttributes,
        remoteAttributes,
        name,
        size,
        recursiveRevisionNumber,
        fileInfo?.toTreeNodeFileInfo()
    )
}

internal fun FileInfo.toTreeNodeFileInfo(): TreeNodeFileInfo {
    return TreeNodeFileInfo(
        mtime,
        digest,
        taggerInfo?.toTreeNodeFileTaggerInfo()
    )
}

internal fun FileTaggerInfo.toTreeNodeFileTaggerInfo(): TreeNodeFileTaggerInfo {
    return TreeNodeFileTaggerInfo(
        countryCode,
        location?.toTreeNodeCoordinate(),
        awesomeness,
        clusterId,
        isMain,
        lsn
    )
}

internal fun Coordinate.toTreeNodeCoordinate(): TreeNodeCoordinate {
    return TreeNodeCoordinate(latitude, longitude)
}
