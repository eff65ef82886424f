/*
 * Holds one tree node: local and parent ids, an optional remote id, local and remote attribute
 * flags, name, size, recursive revision number and optional file metadata. The data class's
 * generated equals and hashCode would compare the remoteId array by reference, so both are
 * overridden to compare its bytes. The fileInfo comparison goes through TreeNodeFileInfo's own
 * equals, which treats its digest the same way. Two separately built nodes with identical fields
 * are therefore equal and hash alike, so they work as map keys or set members.
 */
package ru.pelraro.cloud.lmdb

import kotlin.e_2

@e_2
data class TreeNode(
    val localId: Int,
    val parentId: Int,
    val remoteId: ByteArray?,
    val localAttributes: Int,
    val remoteAttributes: Int,
    val name: String,
    val size: Long,
    val recursiveRevisionNumber: Long,
    val fileInfo: TreeNodeFileInfo?
) {
    // Compares remoteId by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TreeNode

        if (localId != other.localId) return false
        if (parentId != other.parentId) return false
        // A null remoteId matches only another null, and a non-null one matches only identical
        // bytes; for example [1,2] equals a separate [1,2] array.
        if (remoteId != null) {
            if (other.remoteId == null) return false
            if (!remoteId.contentEquals(other.remoteId)) return false
        } else if (other.remoteId != null) return false
        if (localAttributes != other.localAttributes) return false
        if (remoteAttributes != other.remoteAttributes) return false
        if (name != other.name) return false
        if (size != other.size) return false
        if (recursiveRevisionNumber != other.recursiveRevisionNumber) return false
        // Calls TreeNodeFileInfo.equals, which compares digests by content, so nested file
        // metadata also compares by value.
        return fileInfo == other.fileInfo
    }

    /**
     * Mixes the fields in the same order as equals, multiplying by 31 at each step. remoteId uses
     * contentHashCode and null fields add 0, so nodes that are equal by content get the same hash.
     */
    override fun hashCode(): Int {
        var result = localId
        result = 31 * result + parentId
        result = 31 * result + (remoteId?.contentHashCode() ?: 0)
        result = 31 * result + localAttributes
        result = 31 * result + remoteAttributes
        result = 31 * result + name.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + recursiveRevisionNumber.hashCode()
        result = 31 * result + (fileInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * trimIndent removes the common leading indent and the blank first and last lines, which
     * leaves a multi-line Node{...} block.
     */
    override fun toString(): String {
        return """
            Node{
                localId=$localId,
                parentId=$parentId,
                remoteId=$remoteId,
                localAttributes=$localAttributes,
                remoteAttributes=$remoteAttributes,
                name=$name,
                size=$size,
                recursiveRevisionNumber=$recursiveRevisionNumber,
                fileInfo=$fileInfo
            }
        """.trimIndent()
    }
}
