/*
 * Provides a Fresco cache key that matches URIs regardless of their query string, and it carries a
 * CacheListChoice alongside.
 */
package imagecache

import android.net.Uri
import com.facebook.cache.common.SimpleCacheKey
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice

// CacheKey, чтобы совпадал с префиксом
class QueryStrippingCacheKey(
    key: String,
    val cacheSaveChooser: CacheListChoice
) : SimpleCacheKey(key) {
    override fun containsUri(uri: Uri): Boolean {
        // The query is dropped before the inherited check, so URIs that differ only in query
        // parameters give the same answer.
        return super.containsUri(
            uri
                .buildUpon()
                .clearQuery()
                .build()
        )
    }
}
