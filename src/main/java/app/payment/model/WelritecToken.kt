/*
 * Wraps a raw token string; only a zero-length string counts as empty.
 */
package app.payment.model

public data class WelritecToken(
    public val rawToken: String,
) {
    public fun isEmpty(): Boolean {
        return rawToken.isEmpty()
    }

    public fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
