/*
 * Holds a jwe string with its receiving time and ttl, compared and hashed by value over all three
 * fields.
 */
package app.rustore.billing

class WebPayToken(
    val receivingTime: Long,
    val jwe: String,
    val ttl: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebPayToken) return false

        if (receivingTime != other.receivingTime) return false
        if (jwe != other.jwe) return false
        if (ttl != other.ttl) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits into the Int that seeds the hash.
        var result = receivingTime.hashCode()
        result = 31 * result + jwe.hashCode()
        result = 31 * result + ttl.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebPayToken(receivingTime=$receivingTime, jwe=$jwe, ttl=$ttl)"
    }
}
