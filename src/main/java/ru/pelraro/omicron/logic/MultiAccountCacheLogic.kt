package ru.pelraro.omicron.logic

import app.configdata.ConfigurationDataLoader
import app.configdata.MergedConfigurationDataLoader
import data.retrieval.DataQuery
import kotlinx.coroutines.future.future
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.config6.ConfigurationData
import ru.pelraro.network.NetworkCallbackStateProvider
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.OmicronConfig
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.omicron.scheduler.ScheduledExecutor
import ru.pelraro.omicron.storage.CombinedDataStorage
import ru.pelraro.omicron.util.CacheRegistry
import ru.pelraro.omicron.util.ConfigLoaderFactory
import app.scheduler.DelayedUpdateScheduler
import update.timetable.UpdateTimetable2

/**
 * Logic for synchronization queries that fetches data and saves them in cache storage
 *
 * @param config config of omicron
 * @param requestConfigurationDataLoader configuration data loader for requests
 * @param mergedConfigurationDataLoader configuration data loader for cached data
 * @param scheduledExecutor schedules the background sync
 */
internal class MultiAccountCacheLogic(
    config: OmicronConfig,
    dataId: DataId,
    storage: CombinedDataStorage,
    timetableFactory: CacheRegistry,
    requestConfigurationDataLoader: ConfigurationDataLoader,
    mergedConfigurationDataLoader: MergedConfigurationDataLoader,
    dataRetrieverFactory: ConfigLoaderFactory,
    private val scheduledExecutor: DelayedUpdateScheduler,
    ioDispatcher: CoroutineDispatcher
) : BaseDefaultLogic(
    config,
    dataId,
    storage,
    timetableFactory,
    requestConfigurationDataLoader,
    mergedConfigurationDataLoader,
    dataRetrieverFactory,
    ioDispatcher
), ScheduledTask {

    /**
     * Selects the scheduler based of the current state of the user
     *
     * @param userId of current user
     * @return [UpdateTimetable2] for current user [userId]
     */
    private fun selectScheduler(userId: String?) =
        if (!userId.isNullOrEmpty()) timetableFactory.getUserCache(userId) else timetableFactory.getCommonCache()

    /**
     * Init a background network request launcher
     */
    private fun initNetworkBackgroundSync() {
        // The network listener is only started when verboseLogging is on; otherwise sync relies on
        // the scheduled executor alone.
        if (config.verboseLogging) {
            // Initialize a method to listen to network
            CoroutineScope(ioDispatcher).launch {
                // collectLatest cancels a sync still in progress when connectivity changes again,
                // so only the newest online event runs to completion.
                NetworkCallbackStateProvider.hasInternetFlow.collectLatest { hasInternet ->
                    if (hasInternet) {
                        analyticsHandler.onPeriodicSyncScheduled("MultiAccountCacheLogic")
                        val result = run()
                        analyticsHandler.onPeriodicSyncFinished("MultiAccountCacheLogic", result.toString())
                    }
                }
            }
        }
    }

    /**
     * Init a background resfresh of data
     */
    private fun rescheduleBackgroundSync() {
        if (config.networkEnabled) {
            // The third argument is true only when the device is offline and verboseLogging is
            // off, i.e. when no network listener will trigger a sync.
            scheduledExecutor.scheduleWithDelay(
                config.defaultTtlMinutes,
                config.refreshPeriodMinutes,
                isOffline() && !config.verboseLogging
            )
        } else {
            // With networking disabled any pending scheduled sync is dropped rather than left to
            // run.
            scheduledExecutor.cancel()
        }
    }

    /**
     * Request the list of all users, and for every user, retrieve the user data
     *
     * @return [List] of [Future] of [ScheduledExecutor.TaskResult] - a list of jobs for the scheduler to run
     */
    private fun retrieveAllUserData() = userIdProvider.getUserIds()
        .filterNot { it.isNullOrEmpty() }
        .map(::retrieveUserData)

    /**
     * Retrieve the data without a particular user
     *
     * @return [Future] of [ScheduledExecutor.TaskResult] - a job for the scheduler to run
     */
    private fun retrieveCommonData(): Future<ScheduledExecutor.TaskResult> {
        // The future runs on ioDispatcher, so run() can block on get() without starving the
        // request itself, provided run() is not called from that same dispatcher's threads.
        return CoroutineScope(ioDispatcher).future {
            val configurationData = requestConfigurationDataLoader.loadDefault(dataId)
            val queryParameters = configHelper.createRequest(configurationData, null)
            retrieveData(queryParameters, Source.BACKGROUND, { success, _ ->
                onDataUpdated(success)
            })
        }
    }

    /**
     * Retrieve the data for a particular user
     *
     * @param userId for which to retrieve the data
     * @return [Future] of [ScheduledExecutor.TaskResult] - a job for the scheduler to run
     */
    private fun retrieveUserData(userId: String): Future<ScheduledExecutor.TaskResult> {
        return CoroutineScope(ioDispatcher).future {
            val configurationData = requestConfigurationDataLoader.load(dataId, userId)
            val queryParameters = configHelper.createRequest(configurationData, userId)
            // Data is emitted only in strict mode and only for the user who is current when the
            // response arrives; other users' data is just cached.
            retrieveDataForUser(userId, queryParameters, Source.BACKGROUND, { success, data ->
                if (config.strictMode && userIdProvider.getUserId() == userId) {
                    // if we are in strict mode, and the user is the current user, emit the data
                    emitData(data)
                }
                onDataUpdated(success)
            })
        }
    }

    /**
     * Loads initial data for autoload
     *
     * @param userId is current user
     * @param query is query with initial params
     */
    override fun loadInitial(userId: String?, query: DataQuery) {
        // An empty id is treated like null, so it falls back to the common, user-less request.
        if (!userId.isNullOrEmpty()) {
            retrieveDataForUser(userId, query, Source.INIT, { success, data ->
                emitData(data)
                onDataUpdated(success)
            })
        } else {
            retrieveData(query, Source.INIT, { success, data ->
                emitData(data)
                onDataUpdated(success)
            })
        }
    }

    /**
     * Get cached user data
     *
     * @param userId is the current user
     */
    override fun readCachedData(userId: String?): ConfigurationData {
        // Same null-or-empty rule as loadInitial, so cached reads and initial loads use the same
        // storage slot for a user.
        return if (!userId.isNullOrEmpty()) {
            mergedConfigurationDataLoader.load(dataId, userId)
        } else {
            mergedConfigurationDataLoader.loadDefault(dataId)
        }
    }

    /**
     * Clear the cache
     */
    override fun clearCache() {
        // Resetting the update date marks the data as expired without deleting stored content, so
        // hasUserData reports it as stale.
        timetableFactory.getCommonCache().resetUpdateDate(dataId)
        userIdProvider.getUserIds()
            .filterNot { it.isNullOrEmpty() }
            .forEach {
                // Only users currently returned by getUserIds are reset; blank ids are skipped as
                // in retrieveAllUserData.
                timetableFactory.getUserCache(it).resetUpdateDate(dataId)
            }
    }

    /**
     * Request and save data for all users on the device, updating the cache
     */
    override fun run(): ScheduledExecutor.TaskResult {
        // The common request is always first, so index 0 in the failure log is the common data and
        // indices from 1 follow the order of getUserIds().
        return buildList {
            add(retrieveCommonData())
            addAll(retrieveAllUserData())
        }.mapIndexed { i, it ->
            try {
                // Blocks this thread until each future finishes; all requests are already launched
                // before the first get, so they run concurrently while results are collected in
                // order.
                it.get()
            } catch (exception: InterruptedException) {
                logger.e(TAG, "Failed to execute $i request", exception)
                ScheduledExecutor.TaskResult.FAIL
            } catch (exception: ExecutionException) {
                logger.e(TAG, "Failed to execute $i request", exception)
                ScheduledExecutor.TaskResult.FAIL
            }
        }.run {
            // One failing request fails the whole run, even if every other user's data was saved.
            if (this.contains(ScheduledExecutor.TaskResult.FAIL)) {
                return@run ScheduledExecutor.TaskResult.FAIL
            } else {
                return@run ScheduledExecutor.TaskResult.SUCCESS
            }
        }
    }

    /**
     * Check whether the cached data for the user is expired
     *
     * @param userId is the current user
     *
     * @return true if the cached data for [userId] is expired
     */
    override fun hasUserData(userId: String?): Boolean {
        // Expiry is measured against refreshPeriodMinutes; e.g. with 60, data stored 61 minutes
        // ago counts as expired.
        return selectScheduler(userId).isExpired(
            dataId,
            config.refreshPeriodMinutes,
            TimeUnit.MINUTES
        )
    }

    /**
     * Start background sync when initializing logic
     */
    override fun onInitStarted() {
        // Scheduling and the listener setup run off the caller's thread so initialization does not
        // block.
        CoroutineScope(ioDispatcher).launch {
            rescheduleBackgroundSync()
            initNetworkBackgroundSync()
        }
    }

    /**
     * Companion object for default logic
     */
    private companion object {
        const val TAG = "MultiAccountCacheLogic"
    }
}
