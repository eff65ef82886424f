package solution.cache

/**
 * Key-value store of solutions, emptied all at once through clearExpired.
 */
public interface TokenReporter {
    public fun getSolution(key: String): String?
    public fun putSolution(key: String, value: String)
    public fun removeSolution(key: String)
    public fun clearExpired(expireTime: Long)
}
