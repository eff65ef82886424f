/*
 * Value with the same fields as a files row, holding sha1 as FileHash.
 */
package team.vk.cloud.core.db

import app.media.FileHash

data class FileEntity(
    val id: Long,
    val mediaId: Long?,
    val bucketId: Long?,
    val uri: String,
    val name: String,
    val size: Long,
    val lastModified: Long,
    val sha1: FileHash,
) {
    /**
     * Prints with the prefix File rather than FileEntity.
     */
    override fun toString(): String =
        "File(id=$id, mediaId=$mediaId, bucketId=$bucketId, uri=$uri, name=$name, size=$size, lastModified=$lastModified, sha1=$sha1)"
}
