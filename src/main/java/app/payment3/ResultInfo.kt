/*
 * Wraps an optional trace id with equality defined by hand. Two instances match when their trace
 * ids match, and a null id hashes to 0.
 */
package app.payment3

class ResultInfo(
    val traceId: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultInfo) return false

        if (traceId != other.traceId) return false

        return true
    }

    override fun hashCode(): Int {
        return traceId?.hashCode() ?: 0
    }

    override fun toString(): String =
        "ResultInfo(traceId=$traceId)"
}
