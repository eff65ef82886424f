/*
 * Holds quota usage as a byte count string plus an optional array of usage details. Equality,
 * hashing and printing are written out so that the array is compared, hashed and shown by its
 * elements rather than by array identity.
 */
package ru.pelraro.synolio.services.userquota

internal data class QuotaUsageImpl(
    override val totalBytes: String,
    override val detailed: Array<UsageDetail>? = null,
) : QuotaUsage {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != QuotaUsageImpl::class.java) return false

        other as QuotaUsageImpl

        if (totalBytes != other.totalBytes) return false
        // Two null arrays count as equal, while one null and one non-null array do not.
        if (detailed != null) {
            if (other.detailed == null) return false
            if (!detailed.contentEquals(other.detailed)) return false
        } else if (other.detailed != null) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = totalBytes.hashCode()
        result = 31 * result + (detailed?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QuotaUsageImpl(totalBytes=$totalBytes, detailed=${detailed?.joinToString(",")})"
    }
}
