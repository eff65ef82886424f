package legacy

import android.content.Context
import java.io.File
import ru.pelraro.appmetricstracker.monitors.datasize.DataSizeInfo
import ru.pelraro.appmetricstracker.monitors.datasize.DataSizeInfoProvider

/** Sizes the app's storage by walking its folders, where storage stats are not available. */
class LegacyDataSizeInfoProvider(private val context: Context) : DataSizeInfoProvider {

    override fun getDataSizeInfo(): DataSizeInfo {
        val internalCache = sizeOf(context.cacheDir)
        // The internal cache lies inside the data folder, so it is taken out of the data size.
        val data = sizeOf(File(context.applicationInfo.dataDir)) - internalCache
        val cache = internalCache + sizeOf(context.externalCacheDir)
        return DataSizeInfo(dataBytes = data, cacheBytes = cache, totalBytes = data + cache)
    }

    private fun sizeOf(dir: File?): Long =
        dir?.walk()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
}
