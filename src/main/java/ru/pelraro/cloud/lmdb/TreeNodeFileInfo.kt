/*
 * Holds a file's mtime, digest bytes and optional tagger metadata. equals and hashCode are
 * overridden so the digest counts by its content, which lets TreeNode compare and hash nodes by
 * value.
 */
package ru.pelraro.cloud.lmdb

import kotlin.e_2

@e_2
data class TreeNodeFileInfo(val mtime: Long, val digest: ByteArray, val taggerInfo: TreeNodeFileTaggerInfo?) {
    // Compares digest by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TreeNodeFileInfo

        if (mtime != other.mtime) return false
        // contentEquals compares the bytes, so two separate arrays holding the same digest count
        // as equal.
        if (!digest.contentEquals(other.digest)) return false
        return taggerInfo == other.taggerInfo
    }

    override fun hashCode(): Int {
        var result = mtime.hashCode()
        // contentHashCode keeps the hash consistent with the content-based equals.
        result = 31 * result + digest.contentHashCode()
        result = 31 * result + (taggerInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FileInfo{mtime=$mtime,digest=$digest,taggerInfo=$taggerInfo}"
    }
}
