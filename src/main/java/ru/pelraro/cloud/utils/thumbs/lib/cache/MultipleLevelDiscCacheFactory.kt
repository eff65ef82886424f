/*
 * Builds a Glide disk cache that keeps one DiskLruCacheWrapper for each CacheLevel. Each wrapper
 * lives in that level's own subdirectory of the app cache directory and is capped at that level's
 * maxSize. The resulting map goes to MultiLevelDiskCache.
 */
package ru.pelraro.cloud.utils.thumbs.lib.cache

import android.content.Context
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import diskcache.MultiLevelDiskCache
import java.io.File

class MultipleLevelDiscCacheFactory(val context: Context): DiskCache.Factory {
    private fun Array<CacheLevel>.toCacheProperties(): Map<CacheLevel, DiskCache> {
        return map(
            transform = {
                val cacheDir = context.cacheDir.let {
                    // The whole build fails if the cache directory is missing and cannot be made,
                    // or exists but is not a directory.
                    if(it.cannotCreateDir() || !it.isDirectory) throw CacheInitException()
                    return@let it
                }
                return@map it to DiskLruCacheWrapper.create(cacheDir.resolve(it.dir), it.maxSize)
            }
        ).toMap()
    }

    class CacheInitException : Exception()

    override fun build(): DiskCache {
        return MultiLevelDiskCache(
            CacheLevel.values().toCacheProperties()
        )
    }

    /**
     * True only when the directory is absent and mkdirs also fails.
     */
    private fun File.cannotCreateDir() = !exists() && !mkdirs()
}
