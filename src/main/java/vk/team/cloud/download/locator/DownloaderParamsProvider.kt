/*
 * Caches downloader params in memory and persists updates through a Room DAO that
 * DownloaderLocator.createWorkerFactory injects. Any read or update before that injection throws.
 */
package vk.team.cloud.download.locator

import download.DownloaderParams
import java.util.concurrent.atomic.AtomicReference
import vk.team.cloud.download.repository.queue.db.table.params.DownloaderParamsDao
import vk.team.cloud.download.repository.queue.db.table.params.toEntity

internal object DownloaderParamsProvider {

    private val downloaderParams = AtomicReference<DownloaderParams?>()
    private lateinit var downloaderParamsDao: DownloaderParamsDao

    /**
     * Returns the cached value if one is set, and otherwise a default DownloaderParams. Defaults
     * are cached only when the DAO has no stored row.
     */
    suspend fun getParams(): DownloaderParams {
        if (downloaderParams.get() == null) {
            val params = downloaderParamsDao.getDownloaderParams()
            if (params == null) {
                downloaderParams.set(DownloaderParams())
            }
        }
        return downloaderParams.get() ?: DownloaderParams()
    }

    fun getCachedParams(): DownloaderParams? {
        return downloaderParams.get()
    }

    fun setDownloaderParamsDao(downloaderParamsDao: DownloaderParamsDao) {
        this@DownloaderParamsProvider.downloaderParamsDao = downloaderParamsDao
    }

    /**
     * Memory is updated before the upsert, so readers see the new params while the write is still
     * pending or even if it fails.
     */
    suspend fun updateParams(downloaderParams: DownloaderParams) {
        this@DownloaderParamsProvider.downloaderParams.set(downloaderParams)
        downloaderParamsDao.upsert(downloaderParams.toEntity())
    }
}
