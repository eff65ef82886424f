/*
 * Value type pairing a hash string with the hashed data's length, checked on construction;
 * equality and hashCode combine both fields, while toString returns only the hash.
 */
package app.media

class FileHash(
    val hash: String,
    val dataLength: Long
) {
    private companion object {
        private const val SHA1_BYTE_COUNT = 20
    }

    init {
        if (hash.length % 2 != 0) {
            throw IllegalArgumentException("Must have an even length")
        }
        // Odd lengths are rejected first; then exactly 40 characters, two per byte of
        // SHA1_BYTE_COUNT, are required, and any other even length throws here.
        hash.length / 2 == SHA1_BYTE_COUNT || throw IllegalArgumentException("Failed requirement.")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileHash) return false
        return hash == other.hash && dataLength == other.dataLength
    }

    override fun hashCode(): Int {
        var result: Int = hash.hashCode()
        result = 31 * result + dataLength.hashCode()
        return result
    }

    override fun toString(): String = hash
}
