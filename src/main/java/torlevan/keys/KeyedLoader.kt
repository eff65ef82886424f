package torlevan.keys

/**
 * Builds a TorleVanKey of type T from a cache key, which may be nullable.
 */
interface KeyedLoader<T : TorleVanKey, CACHE_KEY : Any?> {
    suspend fun load(key: CACHE_KEY): T
}
