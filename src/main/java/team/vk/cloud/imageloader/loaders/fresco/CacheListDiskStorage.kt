package team.vk.cloud.imageloader.loaders.fresco

import android.net.Uri
import com.facebook.binaryresource.BinaryResource
import com.facebook.cache.common.CacheKey
import com.facebook.cache.disk.DiskStorage
import imagecache.QueryStrippingCacheKey
import imageloader.facade.ImageFileKey
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import java.util.EnumMap

/**
 * One disk storage per cache list. The disk cache passes each entry's cache key along with its
 * resource id; the entry goes to the storage of the key's cache list (the key's own choice, else the
 * cache-list query parameter named by [params], else DAYS). Calls that carry no key go to every
 * storage.
 */
internal class CacheListDiskStorage(
    private val storages: EnumMap<CacheListChoice, DiskStorage>,
    private val params: ImageFileKey,
) : DiskStorage {

    private fun choiceOf(debugInfo: Any): CacheListChoice = when (debugInfo) {
        is QueryStrippingCacheKey -> debugInfo.cacheSaveChooser
        is CacheKey -> CacheListChoice.findOrDefault(
            runCatching { Uri.parse(debugInfo.uriString).getQueryParameter(params.cacheListParamName()) }.getOrNull(),
            CacheListChoice.DAYS
        )
        else -> CacheListChoice.DAYS
    }

    private fun storageFor(debugInfo: Any): DiskStorage = storages.getValue(choiceOf(debugInfo))

    override fun isEnabled(): Boolean = storages.values.all { it.isEnabled }

    override fun isExternal(): Boolean = storages.values.any { it.isExternal }

    override fun getResource(resourceId: String, debugInfo: Any): BinaryResource? =
        storageFor(debugInfo).getResource(resourceId, debugInfo)

    override fun contains(resourceId: String, debugInfo: Any): Boolean =
        storageFor(debugInfo).contains(resourceId, debugInfo)

    override fun touch(resourceId: String, debugInfo: Any): Boolean =
        storageFor(debugInfo).touch(resourceId, debugInfo)

    override fun purgeUnexpectedResources() {
        storages.values.forEach { it.purgeUnexpectedResources() }
    }

    override fun insert(resourceId: String, debugInfo: Any): DiskStorage.Inserter =
        storageFor(debugInfo).insert(resourceId, debugInfo)

    override fun getEntries(): Collection<DiskStorage.Entry> = storages.values.flatMap { it.entries }

    /** An entry holds its own file, so any storage removes it. */
    override fun remove(entry: DiskStorage.Entry): Long = storages.getValue(CacheListChoice.DAYS).remove(entry)

    override fun remove(resourceId: String): Long =
        storages.values.map { it.remove(resourceId) }.filter { it >= 0 }.sum()

    override fun clearAll() {
        storages.values.forEach { it.clearAll() }
    }

    override fun getDumpInfo(): DiskStorage.DiskDumpInfo {
        val info = DiskStorage.DiskDumpInfo()
        storages.values.forEach { storage ->
            val part = storage.dumpInfo
            info.entries.addAll(part.entries)
            part.typeCounts.forEach { (type, count) -> info.typeCounts[type] = (info.typeCounts[type] ?: 0) + count }
        }
        return info
    }

    override fun getStorageName(): String = "CacheListDiskStorage"
}
