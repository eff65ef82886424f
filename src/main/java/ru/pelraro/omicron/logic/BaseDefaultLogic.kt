/*
 * Returns cached configuration data at once and refreshes it in the background. loadData reads the
 * cache through the subclass's readCachedData, builds a request from that data and runs
 * loadInitial on ioDispatcher. It keeps the resulting future in loadJob so that onReset can cancel
 * it. retrieveData and retrieveDataForUser share one flow: check the refresh timetable, fetch with
 * a new retriever, save to storage and the merged loader, then report through a callback.
 */
package ru.pelraro.omicron.logic

import app.config6.ConfigurationData
import app.configdata.ConfigurationDataLoader
import app.configdata.MergedConfigurationDataLoader
import app.network.NetworkConnectivity
import kotlinx.coroutines.future.future
import data.retrieval.DataQuery
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.OmicronConfig
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.omicron.retriever.RetrievalStatus
import ru.pelraro.omicron.scheduler.ScheduledExecutor.TaskResult
import ru.pelraro.omicron.storage.CombinedDataStorage
import ru.pelraro.omicron.util.CacheRegistry
import ru.pelraro.omicron.util.ConfigLoaderFactory

internal abstract class BaseDefaultLogic(
    config: OmicronConfig,
    dataId: DataId,
    storage: CombinedDataStorage,
    timetableFactory: CacheRegistry,
    requestConfigurationDataLoader: ConfigurationDataLoader,
    mergedConfigurationDataLoader: MergedConfigurationDataLoader,
    private val dataRetrieverFactory: ConfigLoaderFactory,
    ioDispatcher: CoroutineDispatcher,
) : AbstractLogic(
    config,
    dataId,
    storage,
    timetableFactory,
    requestConfigurationDataLoader,
    mergedConfigurationDataLoader,
    ioDispatcher
) {

    /**
     * Volatile because loadData writes it and onReset may read and clear it on another thread.
     * Each loadData call replaces the reference, so onReset cancels only the most recent job.
     */
    @Volatile
    private var loadJob: Future<Unit>? = null

    protected fun isOffline() = !NetworkConnectivity.checkInternetConnection()

    /**
     * Refreshes the shared, non-user data. The callback gets two things: whether storage held data
     * before this save, and the merged result.
     */
    protected fun retrieveData(
        query: DataQuery,
        source: Source,
        onCacheUpdated: (Boolean, ConfigurationData) -> Unit
    ): TaskResult {
        val timetable = timetableFactory.getCommonCache()
        // If the common timetable for dataId is younger than refreshPeriodMinutes, the method
        // returns SUCCESS without touching the network, so callers treat a fresh cache as a
        // finished task.
        if (!timetable.isExpired(dataId, config.refreshPeriodMinutes, TimeUnit.MINUTES)) {
            logger.w(TAG, "Skip retrieve data")
            return TaskResult.SUCCESS
        }
        // Each call creates its own retriever, and the fetched data is read from that same
        // instance after retrieve returns.
        val retriever = dataRetrieverFactory.create()
        return when (retriever.retrieve(dataId, query, source)) {
            RetrievalStatus.SUCCESS -> {
                val data = retriever.data
                // This check must come before saveData. Read afterwards, it would always report
                // that data existed.
                val hadData = storage.hasData(dataId)
                storage.saveData(dataId, data)
                val cachedData: ConfigurationData =
                    mergedConfigurationDataLoader.saveDefault(dataId, data)
                onCacheUpdated(hadData, cachedData)
                TaskResult.SUCCESS
            }
            RetrievalStatus.NOT_MODIFIED -> {
                // Only the timestamp is refreshed, so the next expiry check waits another full
                // period. Storage and the callback are left untouched.
                timetable.setUpdateDate(dataId, settingsSource.currentDate)
                TaskResult.SUCCESS
            }
            // On error this method leaves the timetable alone, so the next call is not blocked by
            // the expiry check.
            RetrievalStatus.ERROR -> TaskResult.FAIL
        }
    }

    /**
     * Per-user variant of retrieveData. It uses that user's timetable, user storage and the merged
     * loader's per-user save.
     */
    protected fun retrieveDataForUser(
        userId: String,
        query: DataQuery,
        source: Source,
        onCacheUpdated: (Boolean, ConfigurationData) -> Unit
    ): TaskResult {
        val timetable = timetableFactory.getUserCache(userId)
        if (!timetable.isExpired(dataId, config.refreshPeriodMinutes, TimeUnit.MINUTES)) {
            logger.w(TAG, "Skip retrieve data")
            return TaskResult.SUCCESS
        }
        val retriever = dataRetrieverFactory.create()
        return when (retriever.retrieve(dataId, query, source)) {
            RetrievalStatus.SUCCESS -> {
                val data = retriever.data
                val hadUserData = storage.hasUserData(dataId, userId)
                storage.saveUserData(dataId, userId, data)
                val cachedData = mergedConfigurationDataLoader.save(dataId, userId, data)
                onCacheUpdated(hadUserData, cachedData)
                TaskResult.SUCCESS
            }
            RetrievalStatus.NOT_MODIFIED -> {
                timetable.setUpdateDate(dataId, settingsSource.currentDate)
                TaskResult.SUCCESS
            }
            RetrievalStatus.ERROR -> TaskResult.FAIL
        }
    }

    /**
     * The returned value is always the cached data read at the start; the background load never
     * changes it. The load is skipped only when sendStatistics is on and the device is offline.
     * With sendStatistics off, the load is started even offline.
     */
    final override fun loadData(userId: String?): ConfigurationData {
        val data = readCachedData(userId)
        if (config.sendStatistics && isOffline()) {
            logger.w(TAG, "Skip load actual data")
            return data
        }
        // The request is built from the cached data just read. loadData never awaits the future;
        // it is stored only so it can be cancelled.
        loadJob = CoroutineScope(ioDispatcher).future {
            loadInitial(userId, configHelper.createRequest(data, userId))
        }
        return data
    }

    override fun onReset() {
        loadJob?.cancel(false)
        // Clearing the reference makes a second onReset a no-op.
        loadJob = null
    }

    protected abstract  fun loadInitial(userId: String?, query: DataQuery)

    protected abstract fun readCachedData(userId: String?): ConfigurationData

    private companion object {
        private const val TAG = "BaseDefaultLogic"
    }
}
