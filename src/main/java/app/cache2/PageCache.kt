/*
 * Remembers up to 100 cache sources by URL in a least-recently-used map, each held only weakly.
 */
package app.cache2

import androidx.collection.LruCache
import java.lang.ref.WeakReference

object PageCache {

    private const val CACHE_SIZE = 0x64 // 100

    private val cache = LruCache<String, WeakReference<CacheSource>>(CACHE_SIZE)

    fun put(url: String, source: CacheSource) {
        cache.put(url, WeakReference(source))
    }
}
