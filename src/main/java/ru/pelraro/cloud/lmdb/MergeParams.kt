/*
 * Holds the inputs for a merge, with equals and hashCode written by hand so that snapshotHash is
 * compared by content rather than by array reference. Two instances built with separate arrays
 * holding the same bytes are therefore equal and hash alike.
 */
package ru.pelraro.cloud.lmdb

import java.util.Arrays

data class MergeParams(val path: String,
                       val taggerInfo: TaggerInfo,
                       val deep: Int = 1,
                       val containsDirectorySize: Boolean = true,
                       val snapshotHash: ByteArray? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MergeParams

        if (path != other.path) return false
        if (taggerInfo != other.taggerInfo) return false
        if (deep != other.deep) return false
        if (containsDirectorySize != other.containsDirectorySize) return false
        // Both hashes must be null, or both non-null with equal contents.
        if (snapshotHash != null) {
            if (other.snapshotHash == null) return false
            if (!Arrays.equals(snapshotHash, other.snapshotHash)) return false
        } else if (other.snapshotHash != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + taggerInfo.hashCode()
        result = 31 * result + deep
        result = 31 * result + containsDirectorySize.hashCode()
        // A null hash contributes 0, and a non-null one contributes its content hash.
        result = 31 * result + (snapshotHash?.let { Arrays.hashCode(it) } ?: 0)
        return result
    }
}
