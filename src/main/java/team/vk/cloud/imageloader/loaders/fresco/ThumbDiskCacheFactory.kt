/*
 * Supplies Fresco's file cache. It creates one disk storage per CacheListChoice and combines them
 * in a CacheListDiskStorage, which is given the ImageFileKey params. It then wraps that storage in
 * a CacheListDiskCache that takes its size limits, listeners, error logger and trim registry from
 * the incoming DiskCacheConfig.
 */
package team.vk.cloud.imageloader.loaders.fresco

import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.cache.disk.DiskStorage
import com.facebook.cache.disk.DiskStorageCache
import com.facebook.cache.disk.DynamicDefaultDiskStorage
import com.facebook.cache.disk.FileCache
import com.facebook.imagepipeline.core.FileCacheFactory
import imageloader.facade.ImageFileKey
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import java.util.EnumMap
import java.util.concurrent.Executors

internal class ThumbDiskCacheFactory(private val params: ImageFileKey) : FileCacheFactory {

    override fun get(diskCacheConfig: DiskCacheConfig): FileCache {
        // The argument order is minimum, low-disk-space, then default size limit, all taken from
        // the config.
        val evictor = DiskStorageCache.Params(
            diskCacheConfig.minimumSizeLimit, diskCacheConfig.lowDiskSpaceSizeLimit,
            diskCacheConfig.defaultSizeLimit
        )

        // One disk storage per cache list, its directory suffixed with the choice name
        val diskStorages = EnumMap<CacheListChoice, DiskStorage>(CacheListChoice::class.java)
        // For a choice named DAYS, the directory becomes baseDirectoryName immediately followed by
        // "DAYS", with no separator.
        for (choice in CacheListChoice.values()) {
            diskStorages[choice] = createDiskStorage(diskCacheConfig, choice.name)
        }

        val diskStorage = CacheListDiskStorage(diskStorages, params)
        // Each call to get creates its own single-thread executor for this cache.
        return CacheListDiskCache(
            diskStorage,
            diskCacheConfig.entryEvictionComparatorSupplier,
            evictor,
            diskCacheConfig.cacheEventListener,
            diskCacheConfig.cacheErrorLogger,
            diskCacheConfig.diskTrimmableRegistry,
            diskCacheConfig.context,
            Executors.newSingleThreadExecutor(),
            diskCacheConfig.indexPopulateAtStartupEnabled
        )
    }

    /**
     * Every storage shares the config's version, base path supplier and error logger, and only the
     * directory name differs.
     */
    private fun createDiskStorage(config: DiskCacheConfig, suffix: String): DiskStorage {
        return DynamicDefaultDiskStorage(
            config.version, config.baseDirectoryPathSupplier,
            config.baseDirectoryName.plus(suffix), config.cacheErrorLogger
        )
    }
}
