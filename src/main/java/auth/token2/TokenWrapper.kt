/*
 * Wraps a token string so that equality and hashing follow the string, while toString returns an
 * empty string.
 */
package auth.token2

class TokenWrapper(val value: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so a subclass instance never equals a TokenWrapper.
        if (javaClass != other?.javaClass) return false
        other as TokenWrapper
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return ""
    }
}
