package diskcache

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File
import java.lang.reflect.Modifier
import ru.pelraro.cloud.utils.thumbs.lib.cache.CacheLevel
import ru.pelraro.cloud.utils.thumbs.lib.cache.MultiLevelCacheKey
import ru.pelraro.cloud.utils.thumbs.lib.cache.WrongCacheKeyException

/**
 * Glide disk cache split by [CacheLevel]: an entry is kept in the cache of the level that the
 * request's [MultiLevelCacheKey] signature names. Keys that carry no level are not cached.
 */
class MultiLevelDiskCache(private val caches: Map<CacheLevel, DiskCache>) : DiskCache {

    override fun get(key: Key): File? {
        return try {
            cacheFor(key).get(key)
        } catch (e: WrongCacheKeyException) {
            null
        }
    }

    override fun put(key: Key, writer: DiskCache.Writer) {
        try {
            cacheFor(key).put(key, writer)
        } catch (e: WrongCacheKeyException) {
            // No level, nothing to store.
        }
    }

    override fun delete(key: Key) {
        try {
            cacheFor(key).delete(key)
        } catch (e: WrongCacheKeyException) {
            // No level, nothing stored.
        }
    }

    override fun clear() {
        caches.values.forEach { it.clear() }
    }

    @Throws(WrongCacheKeyException::class)
    private fun cacheFor(key: Key): DiskCache {
        val level = levelOf(key) ?: throw WrongCacheKeyException()
        return caches[level] ?: throw WrongCacheKeyException()
    }

    /**
     * Glide wraps the request signature into its own data and resource keys, so the level is
     * looked up among the key's own Key-typed fields.
     */
    private fun levelOf(key: Key): CacheLevel? {
        if (key is MultiLevelCacheKey) return key.level
        var type: Class<*>? = key.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || !Key::class.java.isAssignableFrom(field.type)) continue
                val value = runCatching {
                    field.isAccessible = true
                    field.get(key)
                }.getOrNull()
                if (value is MultiLevelCacheKey) return value.level
            }
            type = type.superclass
        }
        return null
    }
}
