package imagecache

import android.net.Uri
import Z2.e_2
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice

// CacheKey, чтобы совпадал с префиксом
class QueryStrippingCacheKey(
    key: String,
    val cacheSaveChooser: CacheListChoice
) : e_2(key) {
    /**
     * The query is cleared before matching, so URIs differing only in query parameters compare as
     * the same key.
     */
    override fun c(uri: Uri): Boolean {
        return super.c(
            uri
                .buildUpon()
                .clearQuery()
                .build()
        )
    }
}
