/*
 * Serves configuration data only from the merged loader's stored default for dataId and never
 * retrieves anything new. loadData reads that default, hasUserData is always false, and clearCache
 * changes nothing. Every constructor argument is passed straight to AbstractLogic.
 */
package ru.pelraro.omicron.logic

import kotlinx.coroutines.CoroutineDispatcher

import app.config6.ConfigurationData
import app.configdata.ConfigurationDataLoader
import app.configdata.MergedConfigurationDataLoader
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.OmicronConfig
import ru.pelraro.omicron.storage.CombinedDataStorage
import ru.pelraro.omicron.util.CacheRegistry

internal class CachedDataLogic(
    config: OmicronConfig,
    dataId: DataId,
    storage: CombinedDataStorage,
    timetableFactory: CacheRegistry,
    requestConfigurationDataLoader: ConfigurationDataLoader,
    mergedConfigurationDataLoader: MergedConfigurationDataLoader,
    ioDispatcher: CoroutineDispatcher
) : AbstractLogic(
    config,
    dataId,
    storage,
    timetableFactory,
    requestConfigurationDataLoader,
    mergedConfigurationDataLoader,
    ioDispatcher
) {

    override fun clearCache() {
        // do nothing here
    }

    /**
     * Always false for any userId, including null.
     */
    override fun hasUserData(userId: String?) = false

    /**
     * userId is ignored, so the result depends only on dataId.
     */
    override fun loadData(userId: String?): ConfigurationData {
        return mergedConfigurationDataLoader.loadDefault(dataId)
    }
}
