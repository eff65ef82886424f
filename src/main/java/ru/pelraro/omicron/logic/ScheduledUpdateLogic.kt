/*
 * Returns stored configuration data at once and keeps it current through a periodic background
 * job. loadData reads the merged default data, then schedules the periodic job on ioDispatcher,
 * asking for an immediate run when the common update timetable reports dataId as expired. run is
 * that job: it retrieves data with a BACKGROUND source, saves it to storage and the merged loader,
 * and emits the merged result. The timetable is fetched from timetableFactory on each access and
 * checked against refreshPeriodMinutes, and clearCache resets its update date for dataId.
 */
package ru.pelraro.omicron.logic

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.config6.ConfigurationData
import app.configdata.ConfigurationDataLoader
import app.configdata.MergedConfigurationDataLoader
import app.scheduler.PeriodicUpdateScheduler
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.OmicronConfig
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.omicron.retriever.RetrievalStatus
import ru.pelraro.omicron.scheduler.ScheduledExecutor
import ru.pelraro.omicron.storage.CombinedDataStorage
import ru.pelraro.omicron.util.ConfigLoaderFactory
import ru.pelraro.omicron.util.CacheRegistry
import update.timetable.UpdateTimetable2

internal class ScheduledUpdateLogic(
    config: OmicronConfig,
    dataId: DataId,
    storage: CombinedDataStorage,
    timetableFactory: CacheRegistry,
    remoteCacheConfigurationDataLoader: ConfigurationDataLoader,
    mergedConfigurationDataLoader: MergedConfigurationDataLoader,
    private val scheduledExecutor: PeriodicUpdateScheduler,
    private val dataRetrieverFactory: ConfigLoaderFactory,
    ioDispatcher: CoroutineDispatcher
) : AbstractLogic(
    config,
    dataId,
    storage,
    timetableFactory,
    remoteCacheConfigurationDataLoader,
    mergedConfigurationDataLoader,
    ioDispatcher
), ScheduledTask {

    /**
     * A getter rather than a stored field, so each use asks timetableFactory again.
     */
    private val configurationCache: UpdateTimetable2 get() = timetableFactory.getCommonCache()

    override fun clearCache() {
        configurationCache.resetUpdateDate(dataId)
    }

    override fun run(): ScheduledExecutor.TaskResult {
        val userId = userIdProvider.getUserId()
        // Nothing to do while the cached data is still within its refresh period
        if (!configurationCache.isExpired(dataId, config.refreshPeriodMinutes, TimeUnit.MINUTES)) {
            logger.w(TAG, "Skip retrieve data")
            return ScheduledExecutor.TaskResult.SUCCESS
        }
        // The request is built from the request loader's default data for dataId plus the current
        // user id, which may be null.
        val defaultStorage = requestConfigurationDataLoader.loadDefault(dataId)
        val dataRequest = configHelper.createRequest(
            defaultStorage, userId
        )
        val dataRetriever = dataRetrieverFactory.create()
        // A new retriever comes from the factory on each run, and its data is read only after a
        // SUCCESS status.
        val retrievalStatus = dataRetriever.retrieve(dataId, dataRequest, Source.BACKGROUND)
        return when (retrievalStatus) {
            RetrievalStatus.SUCCESS -> {
                val configurationData = dataRetriever.data
                // hasData is read before saveData so that onDataUpdated gets the state from before
                // this save.
                val oldData = storage.hasData(dataId)
                storage.saveData(dataId, configurationData)
                // What gets emitted is the value returned by saveDefault, not the raw retrieved
                // data.
                val newData = mergedConfigurationDataLoader.saveDefault(dataId, configurationData)
                emitData(newData)
                onDataUpdated(oldData)
                ScheduledExecutor.TaskResult.SUCCESS
            }

            RetrievalStatus.NOT_MODIFIED -> {
                // Nothing new is saved. Only the update date for dataId is set to settingsSource's
                // current date.
                configurationCache.setUpdateDate(dataId, settingsSource.currentDate)
                ScheduledExecutor.TaskResult.SUCCESS
            }

            // A failed retrieval leaves storage and the timetable unchanged and reports FAIL to
            // the executor.
            RetrievalStatus.ERROR -> ScheduledExecutor.TaskResult.FAIL
        }
    }

    /**
     * True when the timetable reports dataId as expired for the refresh period. userId plays no
     * part.
     */
    override fun hasUserData(userId: String?) =
        configurationCache.isExpired(dataId, config.refreshPeriodMinutes, TimeUnit.MINUTES)

    override fun loadData(userId: String?): ConfigurationData {
        val data = mergedConfigurationDataLoader.loadDefault(dataId)
        // Cached data is returned at once; periodic refresh is scheduled in the background
        val scope = CoroutineScope(ioDispatcher)
        // A new scope is created on each call and the launched job is not kept, so scheduling can
        // finish after loadData has returned.
        scope.launch {
            val shouldImmediateCall = configurationCache.isExpired(dataId, config.refreshPeriodMinutes, TimeUnit.MINUTES)
            // An immediate first run is requested only when the data is already expired at
            // scheduling time.
            scheduledExecutor.schedulePeriodic(config.refreshPeriodMinutes, shouldImmediateCall)
        }
        return data
    }

    companion object {
        private const val TAG = "ScheduledUpdateLogic"
    }

}
