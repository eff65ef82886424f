/*
 * Reports the app's storage use to the metrics tracker by splitting the primary volume's stats
 * into data and cache; when no stats are available, every size is zero.
 */
package storage2

import app.permissions.PermissionUtils
import ru.pelraro.appmetricstracker.monitors.datasize.DataSizeInfo
import ru.pelraro.appmetricstracker.monitors.datasize.DataSizeInfoProvider

class StorageDataSizeMonitor(private val storageManager: StorageStatsProvider) : DataSizeInfoProvider {

    override fun getDataSizeInfo(): DataSizeInfo =
        storageManager.queryPrimaryStats().let {
            val dataAndCache = it?.dataBytes ?: 0L
            // External cache is added only on API 29 and later; e.g. cache 30 and external 10 give
            // 40.
            val cache = (it?.cacheBytes ?: 0L) + (if (PermissionUtils.isApi29OrLater()) it?.externalCacheBytes ?: 0L else 0L)
            // dataBytes already includes the internal cache, so it is taken out; e.g. 100 minus 30
            // gives 70, and the total is 110.
            val data = dataAndCache - (it?.cacheBytes ?: 0L)
            val total = data + cache
            DataSizeInfo(
                dataBytes = data,
                cacheBytes = cache,
                totalBytes = total
            )
        }
}
