package ru.pelraro.omicron

import android.content.Context
import app.configdata.CachingDataSource
import app.configdata.TimedConfigurationDataLoader
import app.configdata.UseCaseConfigurationDataLoader
import app.scheduler.DelayedUpdateScheduler
import app.scheduler.PeriodicUpdateScheduler
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.omicron.loader.json.local.AssetsConfigurationLoader
import ru.pelraro.omicron.loader.json.local.LocalConfigurationLoader
import ru.pelraro.omicron.logic.CachedDataLogic
import ru.pelraro.omicron.logic.DataLogic
import ru.pelraro.omicron.logic.DefaultOneCacheLogic
import ru.pelraro.omicron.logic.MultiAccountCacheLogic
import ru.pelraro.omicron.logic.ScheduledUpdateLogic
import ru.pelraro.omicron.logic.WaitForActualLogic
import ru.pelraro.omicron.scheduler.ScheduledExecutor
import ru.pelraro.omicron.storage.CompatDataStorage
import ru.pelraro.omicron.usecase.FileConfigurationUseCase
import ru.pelraro.omicron.util.CacheRegistry
import ru.pelraro.omicron.util.ConfigLoaderFactory

/**
 * Builds the logic for the config's update behaviour. Reads go through the cache of [storage],
 * merged with what the asset and local loaders give and timed for the status callback;
 * [scheduledExecutor] is the one Omicron selected for the behaviour (null when none).
 */
internal class LogicFactory(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val storage: CompatDataStorage,
    fileLayout: FileLayout,
    private val configLoaderFactory: ConfigLoaderFactory,
    private val cacheRegistry: CacheRegistry,
    private val assetsLoader: AssetsConfigurationLoader,
    private val localLoader: LocalConfigurationLoader,
    private val scheduledExecutor: ScheduledExecutor?,
) {

    fun create(config: OmicronConfig, dataId: DataId): DataLogic {
        val cacheLoader = CachingDataSource(storage, config.statusCallback)
        // OmicronConfig names no default or settings file, so these two load nothing.
        val mergedLoader = TimedConfigurationDataLoader(
            UseCaseConfigurationDataLoader(
                cacheLoader,
                FileConfigurationUseCase(assetsLoader, null),
                FileConfigurationUseCase(localLoader, null),
                emptyList(),
                config.logger,
            ),
            config.statusCallback,
        )
        return when (config.updateBehaviour) {
            UpdateBehaviour.WAIT_FOR_ACTUAL -> WaitForActualLogic(
                config, dataId, storage, cacheRegistry, cacheLoader, mergedLoader, configLoaderFactory, ioDispatcher,
            )
            UpdateBehaviour.CACHE_ONLY -> CachedDataLogic(
                config, dataId, storage, cacheRegistry, cacheLoader, mergedLoader, ioDispatcher,
            )
            UpdateBehaviour.DEFAULT -> DefaultOneCacheLogic(
                config, dataId, storage, cacheRegistry, cacheLoader, mergedLoader, configLoaderFactory,
                scheduledExecutor as PeriodicUpdateScheduler, ioDispatcher,
            )
            UpdateBehaviour.MULTI_ACCOUNT -> MultiAccountCacheLogic(
                config, dataId, storage, cacheRegistry, cacheLoader, mergedLoader, configLoaderFactory,
                scheduledExecutor as DelayedUpdateScheduler, ioDispatcher,
            )
            UpdateBehaviour.SCHEDULED -> ScheduledUpdateLogic(
                config, dataId, storage, cacheRegistry, cacheLoader, mergedLoader,
                scheduledExecutor as PeriodicUpdateScheduler, configLoaderFactory, ioDispatcher,
            )
        }
    }
}
