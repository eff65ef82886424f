package app.fileid

import ru.pelraro.cloud.data.dbs.cloud.entity.ThisDayEntity
import ru.pelraro.cloud.lmdb.AlbumNode
import ru.pelraro.cloud.lmdb.GalleryNode
import ru.pelraro.cloud.models.fileid.FileId
import ru.pelraro.cloud.models.fileid.FileNodeId
import ru.pelraro.cloud.models.fileid.FileSha1Id
import ru.pelraro.cloud.models.snapshot.CloudFile

/**
 * Builds file ids: the node id (database UUID bytes) when the file has one, else its SHA1 hash.
 */
object FileIdFactory {

    @JvmStatic
    fun fromNodeAndSha1(sha1: ByteArray?, nodeId: ByteArray?): FileId =
        if (nodeId != null) FileNodeId.fromBytes(nodeId) else FileSha1Id.fromBytes(sha1)

    @JvmStatic
    fun create(sha1: ByteArray?, nodeId: ByteArray?): FileId = fromNodeAndSha1(sha1, nodeId)

    @JvmStatic
    fun create(node: AlbumNode): FileId = fromNodeAndSha1(node.getSha1(), node.getNodeId())

    @JvmStatic
    fun create(node: GalleryNode): FileId = fromNodeAndSha1(node.getSha1(), node.getNodeId())

    /** A cloud file keeps its node id in [CloudFile.hash] and its SHA1 in [CloudFile.data]. */
    @JvmStatic
    fun create(file: CloudFile): FileId = fromCloudFile(file)

    @JvmStatic
    fun fromCloudFile(file: CloudFile): FileId = fromNodeAndSha1(file.data, file.hash)

    @JvmStatic
    fun fromNodeId(nodeId: String): FileId = FileNodeId.create(nodeId)

    /** A this-day row names its image by node id when it carries one, else by its SHA1. */
    @JvmStatic
    fun fromEntity(entity: ThisDayEntity): FileId =
        entity.imageNodeIds?.firstOrNull()?.let { FileNodeId.create(it) } ?: FileSha1Id.fromBytes(entity.sha1?.value)
}
