package solution.cache

/**
 * Key-value store of solutions, emptied all at once through clearExpired.
 */
public interface TokenReporter {
    public fun getSolution(key: String): String?
    public fun putSolution(key: String, value: String)
    public fun removeSolution(key: String)
    public fun clearExpired(expireTime: Long)

    /** Token lifetime from the hitman config; every call also drops the store once it has expired. */
    public fun setExpireTime(expireTime: Long): Unit = clearExpired(expireTime)

    public fun getToken(key: String): String? = getSolution(key)

    public fun reportToken(key: String, token: String): Unit = putSolution(key, token)

    /** A challenge shown again for [key]: the token stored for it no longer passes. */
    public fun reportRequest(key: String): Unit = removeSolution(key)
}
