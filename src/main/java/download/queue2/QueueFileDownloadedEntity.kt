/*
 * Holds a downloaded file's sign id, downloaded length and optional hash. Equality is written by
 * hand so that the hash bytes compare by content.
 */
package download.queue2

class QueueFileDownloadedEntity(
    val signId: Long,
    val downloadedLength: Long,
    val hashSum: ByteArray?
) {
    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as QueueFileDownloadedEntity
        if (signId != other.signId) return false
        if (downloadedLength != other.downloadedLength) return false
        // Two null hashes count as equal, but one null hash and one set hash do not.
        if (hashSum != null) {
            if (other.hashSum == null) return false
            if (!hashSum.contentEquals(other.hashSum)) return false
        } else if (other.hashSum != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = signId.hashCode()
        result = 31 * result + downloadedLength.hashCode()
        // contentHashCode gives 0 for a null hash, which keeps hashCode consistent with equals.
        result = 31 * result + (hashSum.contentHashCode())
        return result
    }

    override fun toString(): String {
        return "QueueFileDownloadedEntity(signId=$signId, downloadedLength=$downloadedLength, hashSum=${hashSum.contentToString()})"
    }
}
