/*
 * Holds an access token together with the raw parameter map it came with; equality and hashing use
 * both fields.
 */
package auth.web

class WebAuthAnswer(
        val accessToken: String,
        val allParams: Map<String, String> = emptyMap()
) {

    /**
     * Reads expires_in as seconds and adds it to now in milliseconds, so "3600" gives now +
     * 3,600,000. A missing or non-numeric value gives null. The value is recomputed on every read.
     */
    val expiresAt: Long?
        get() = allParams["expires_in"]?.toLongOrNull()?.times(1000)?.let { System.currentTimeMillis() + it }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebAuthAnswer) return false

        if (accessToken != other.accessToken) return false
        if (allParams != other.allParams) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accessToken.hashCode()
        result = 31 * result + allParams.hashCode()
        return result
    }

    override fun toString(): String =
            "WebAuthAnswer(accessToken=$accessToken, allParams=$allParams)"
}
