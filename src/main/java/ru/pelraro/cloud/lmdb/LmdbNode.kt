/*
 * Pairs a raw Node with its parent folder path and turns file nodes into CloudFile models.
 * Instances come only from the internal create factory.
 */
package ru.pelraro.cloud.lmdb

import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.UInteger64
import java.util.Date

class LmdbNode private constructor(
  private val node: Node,
  private val parentPath: String
) {

  companion object {
    internal fun create(
      node: Node,
      parentPath: String
    ) = LmdbNode(
      node,
      parentPath
    )
  }

  fun asCloudFile(): CloudFile {
    // Throws IllegalStateException for non-file nodes, and the fileInfo!! below throws if fileInfo
    // is null.
    check(node.isFile)
    return node.fileInfo!!.run {
      // mtime is taken as seconds and multiplied by 1000 because Date expects milliseconds.
      CloudFile(
        node.remoteAttributes,
        node.name,
        Date(mtime * 1000),
        CloudFolder(parentPath),
        UInteger64(node.size),
        digest,
        node.remoteId
      )
    }
  }
}
