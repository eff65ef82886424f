/*
 * Runs configuration sync against the common, non-user cache only; every userId argument is
 * ignored for storage. Startup schedules periodic sync, or cancels it when the network is
 * disabled. With verboseLogging on, startup also runs an immediate sync each time connectivity
 * reports internet. run() blocks on a background fetch that emits data only in strictMode, while
 * loadInitial always emits what it fetches.
 */
package ru.pelraro.omicron.logic

import app.config6.ConfigurationData
import app.configdata.ConfigurationDataLoader
import app.configdata.MergedConfigurationDataLoader
import app.scheduler.PeriodicUpdateScheduler
import kotlinx.coroutines.future.future
import data.retrieval.DataQuery
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.pelraro.network.NetworkCallbackStateProvider
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.OmicronConfig
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.omicron.scheduler.ScheduledExecutor.TaskResult
import ru.pelraro.omicron.storage.CombinedDataStorage
import ru.pelraro.omicron.util.CacheRegistry
import ru.pelraro.omicron.util.ConfigLoaderFactory

internal class DefaultOneCacheLogic(
    config: OmicronConfig,
    dataId: DataId,
    storage: CombinedDataStorage,
    timetableFactory: CacheRegistry,
    requestConfigurationDataLoader: ConfigurationDataLoader,
    mergedConfigurationDataLoader: MergedConfigurationDataLoader,
    dataRetrieverFactory: ConfigLoaderFactory,
    private val scheduledExecutor: PeriodicUpdateScheduler,
    ioDispatcher: CoroutineDispatcher,
) : BaseDefaultLogic(
    config,
    dataId,
    storage,
    timetableFactory,
    requestConfigurationDataLoader,
    mergedConfigurationDataLoader,
    dataRetrieverFactory,
    ioDispatcher,
), ScheduledTask {

    override fun onInitStarted() {
        // Launched on ioDispatcher so the init caller does not wait for scheduling or the
        // connectivity subscription.
        CoroutineScope(ioDispatcher).launch {
            runBackgroundSync()
            initNetworkBackgroundSync()
        }
    }

    private fun runBackgroundSync() {
        if (config.networkEnabled) {
            scheduledExecutor.schedulePeriodic(
                config.refreshPeriodMinutes,
                isOffline() && !config.verboseLogging
            )
        } else {
            // With networking disabled, any earlier periodic schedule is cancelled.
            scheduledExecutor.cancel()
        }
    }

    private fun initNetworkBackgroundSync() {
        if (config.verboseLogging) {
            CoroutineScope(ioDispatcher).launch {
                NetworkCallbackStateProvider
                    .hasInternetFlow
                    .collectLatest {
                        // Only true values trigger a sync. Each one runs a full blocking run()
                        // wrapped in analytics start and finish events, and false values are
                        // ignored.
                        if (it) {
                            analyticsHandler.onPeriodicSyncScheduled(TAG)
                            val result = run()
                            analyticsHandler.onPeriodicSyncFinished(TAG, result.toString())
                        }
                    }
            }
        }
    }

    override fun run(): TaskResult {
        return try {
            // Blocks the calling thread until the background fetch finishes. An interruption, or
            // an exception thrown inside the future, is logged and turned into FAIL.
            retrieveUserData().get()!!
        } catch (e: InterruptedException) {
            logger.e(TAG, "Failed to execute request", e)
            TaskResult.FAIL
        } catch (e: ExecutionException) {
            logger.e(TAG, "Failed to execute request", e)
            TaskResult.FAIL
        }
    }

    override fun loadInitial(userId: String?, query: DataQuery) {
        // userId is unused; the initial load always goes through the common cache and always emits
        // the fetched data.
        retrieveData(query, Source.INIT) { hadData, data ->
            emitData(data)
            onDataUpdated(hadData)
        }
    }

    override fun readCachedData(userId: String?): ConfigurationData =
        mergedConfigurationDataLoader.loadDefault(dataId)

    override fun clearCache() {
        getScheduler().resetUpdateDate(dataId)
    }

    /**
     * Reports the common timetable's expiry state for dataId, whatever userId is passed.
     */
    override fun hasUserData(userId: String?) =
        getScheduler().isExpired(dataId, config.refreshPeriodMinutes, TimeUnit.MINUTES)

    private fun retrieveUserData() =
        CoroutineScope(ioDispatcher).future {
            // The user id only shapes the request; the result is still saved in the common cache.
            val userId = userIdProvider.getUserId()
            // The request is built from the request loader's default data, not from the merged
            // data that readCachedData returns.
            val defaultData = requestConfigurationDataLoader.loadDefault(dataId)
            retrieveData(
                configHelper.createRequest(defaultData, userId),
                Source.BACKGROUND
            ) { hadDataInCache, data ->
                if (config.strictMode) {
                    emitData(data)
                }
                onDataUpdated(hadDataInCache)
            }
        }

    private fun getScheduler() = timetableFactory.getCommonCache()

    private companion object {
        private const val TAG = "DefaultOneCacheLogic"
    }
}
