/*
 * Holds the metadata of one cloud item carried as a download payload: id, attributes, name,
 * modification time, parent folder path, size, SHA-1 bytes, MIME type code and node bytes.
 * Equality and hashing are written by hand so that the two byte arrays are compared by content
 * rather than by reference.
 */
package ru.pelraro.cloud.downloadadapter.payload

data class CloudPayloadEntity(
    val id: Long,
    val attributes: Int,
    val name: String?,
    val modifiedTime: Long?,
    val parentFolderFullPath: String?,
    val size: Long?,
    val sha1: ByteArray?,
    val mimeType: Int?,
    val nodeId: ByteArray?,
    val networkControl: Boolean?,
) {

    // networkControl не участвует в сравнении и хэше
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CloudPayloadEntity

        if (id != other.id) return false
        if (attributes != other.attributes) return false
        if (name != other.name) return false
        if (modifiedTime != other.modifiedTime) return false
        if (parentFolderFullPath != other.parentFolderFullPath) return false
        if (size != other.size) return false
        // contentEquals on nullable arrays treats two nulls as equal and compares non-null arrays
        // byte by byte, so separate copies of the same hash still match.
        if (!sha1.contentEquals(other.sha1)) return false
        if (mimeType != other.mimeType) return false
        if (!nodeId.contentEquals(other.nodeId)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + attributes
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (modifiedTime?.hashCode() ?: 0)
        result = 31 * result + (parentFolderFullPath?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        // contentHashCode keeps hashing consistent with the content-based equals, so equal
        // instances land in the same hash bucket.
        result = 31 * result + (sha1?.contentHashCode() ?: 0)
        result = 31 * result + (mimeType ?: 0)
        result = 31 * result + (nodeId?.contentHashCode() ?: 0)
        return result
    }

    companion object
}
