package team.vk.cloud.imageloader.loaders.fresco

import android.content.Context
import com.facebook.cache.common.CacheErrorLogger
import com.facebook.cache.common.CacheEventListener
import com.facebook.cache.disk.DiskStorage
import com.facebook.cache.disk.DiskStorageCache
import com.facebook.cache.disk.EntryEvictionComparatorSupplier
import com.facebook.common.disk.DiskTrimmableRegistry
import java.util.concurrent.Executor

/**
 * The disk cache over a [CacheListDiskStorage]: Fresco's disk storage cache with the given settings.
 * The cache needs no context of its own, so [context] is not kept.
 */
internal class CacheListDiskCache(
    diskStorage: DiskStorage,
    entryEvictionComparatorSupplier: EntryEvictionComparatorSupplier,
    params: Params,
    cacheEventListener: CacheEventListener?,
    cacheErrorLogger: CacheErrorLogger,
    diskTrimmableRegistry: DiskTrimmableRegistry?,
    context: Context?,
    executorForBackgroundInit: Executor,
    indexPopulateAtStartupEnabled: Boolean,
) : DiskStorageCache(
    diskStorage,
    entryEvictionComparatorSupplier,
    params,
    cacheEventListener,
    cacheErrorLogger,
    diskTrimmableRegistry,
    executorForBackgroundInit,
    indexPopulateAtStartupEnabled,
)
