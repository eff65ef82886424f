/*
 * Loads configuration data for a user from storage, reporting each cache hit or miss to the
 * listener along with the read time of hits. load tries the user's stored data first and on a miss
 * delegates to loadDefault, which tries the default stored data and otherwise returns an empty
 * JsonObjectData.
 */
package app.configdata

import app.config6.ConfigurationData
import config.listeners.OmicronListener
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.JsonObjectData
import ru.pelraro.omicron.storage.CombinedDataStorage

/**
 * Cache-first data source: reads configs from storage, falls back to the default data
 * and then to an empty config.
 */
class CachingDataSource(
    private val storage: CombinedDataStorage,
    private val analyticsHandler: OmicronListener
) : ConfigurationDataLoader {

    override fun load(dataId: DataId, userId: String): ConfigurationData {
        val t = System.currentTimeMillis()
        storage.loadData(dataId, userId)?.let { cached ->
            val elapsed = System.currentTimeMillis() - t
            analyticsHandler.onCacheHitForUser(dataId, userId)
            analyticsHandler.onReadConfigFromCacheTimeSpent(elapsed)
            return cached
        }
        // A user miss is followed by loadDefault's own hit or miss event, so one call reports two
        // events.
        analyticsHandler.onCacheMissForUser(dataId, userId)
        return loadDefault(dataId)
    }

    override fun loadDefault(dataId: DataId): ConfigurationData {
        val t = System.currentTimeMillis()
        storage.loadDefaultData(dataId)?.let { default ->
            val elapsed = System.currentTimeMillis() - t
            analyticsHandler.onCacheHit(dataId)
            analyticsHandler.onReadConfigFromCacheTimeSpent(elapsed)
            return default
        }
        analyticsHandler.onCacheMiss(dataId)
        return JsonObjectData()
    }
}
