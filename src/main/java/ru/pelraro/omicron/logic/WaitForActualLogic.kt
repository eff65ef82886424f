/*
 * Makes loadData block for a bounded time while it tries to fetch actual configuration data, and
 * falls back to the merged default data on timeout or failure. loadData starts
 * loadActualConfigurationData as a future on ioDispatcher, waits up to actualWaitSeconds, and
 * reports either the time spent or the timeout to analyticsHandler. Data fetched in time is saved
 * through the merged loader. loadActualConfigurationData retrieves with an INIT source. On success
 * it returns the data and writes it to storage in a separate coroutine, and on NOT_MODIFIED it
 * updates the common timetable's date. hasUserData and clearCache use that same timetable.
 */
package ru.pelraro.omicron.logic

import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch

import app.config6.ConfigurationData
import app.configdata.ConfigurationDataLoader
import app.configdata.MergedConfigurationDataLoader
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.OmicronConfig
import ru.pelraro.omicron.analytics.Source
import ru.pelraro.omicron.retriever.RetrievalStatus
import ru.pelraro.omicron.storage.CombinedDataStorage
import ru.pelraro.omicron.util.CacheRegistry
import ru.pelraro.omicron.util.ConfigLoaderFactory
import ru.pelraro.omicron.util.TimeConverter
import update.timetable.UpdateTimetable2

internal class WaitForActualLogic(
    config: OmicronConfig,
    dataId: DataId,
    storage: CombinedDataStorage,
    timetableFactory: CacheRegistry,
    remoteCacheConfigurationDataLoader: ConfigurationDataLoader,
    mergedConfigurationDataLoader: MergedConfigurationDataLoader,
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
) {

    private val configurationCache: UpdateTimetable2 get() = timetableFactory.getCommonCache()

    override fun clearCache() {
        configurationCache.resetUpdateDate(dataId)
    }

    /**
     * True when the timetable reports dataId as expired for refreshPeriodMinutes. userId is
     * ignored.
     */
    override fun hasUserData(userId: String?) =
        configurationCache.isExpired(dataId, config.refreshPeriodMinutes, TimeUnit.MINUTES)

    override fun loadData(userId: String?): ConfigurationData {
        // The fetch runs on ioDispatcher, so the calling thread only waits in get below. On
        // timeout the future is not cancelled and keeps running.
        val loadActualDatafuture = CoroutineScope(ioDispatcher).future {
            loadActualConfigurationData(userId)
        }
        // The limit is actualWaitSeconds converted by TimeConverter, and get below reads it as
        // milliseconds.
        val timeoutMillis = TimeConverter.secondsToMillis(config.actualWaitSeconds)
        val startTime = System.currentTimeMillis()
        // Wait a limited time for actual data, falling back to the stored data
        return try {
            val actualConfigurationData = loadActualDatafuture.get(
                timeoutMillis,
                TimeUnit.MILLISECONDS
            )
            // Elapsed time is measured only when the future finishes in time. A null result still
            // counts as on time.
            val spentTime = System.currentTimeMillis() - startTime
            analyticsHandler.onWaitForInitOnTime(dataId, spentTime)
            // Null means NOT_MODIFIED or ERROR, so the previously merged data is loaded instead.
            if (actualConfigurationData != null) {
                val updatedData = mergedConfigurationDataLoader.saveDefault(dataId, actualConfigurationData)
                updatedData
            } else {
                mergedConfigurationDataLoader.loadDefault(dataId)
            }
        } catch (e: ExecutionException) {
            // Reached when loadActualConfigurationData threw. The cause is wrapped in the
            // ExecutionException, and this case, like an interrupted wait, is logged.
            logger.e(TAG, "Failed to wait for actual", e)
            mergedConfigurationDataLoader.loadDefault(dataId)
        } catch (e: InterruptedException) {
            logger.e(TAG, "Failed to wait for actual", e)
            mergedConfigurationDataLoader.loadDefault(dataId)
        } catch (e: TimeoutException) {
            // On timeout, analytics is told and nothing is logged. Whatever the still-running
            // fetch returns later is not merged here.
            analyticsHandler.onWaitForInitTimeout(dataId)
            mergedConfigurationDataLoader.loadDefault(dataId)
        }
    }

    private fun loadActualConfigurationData(userId: String?): ConfigurationData? {
        val defaultStorage = requestConfigurationDataLoader.loadDefault(dataId)
        val dataRequest = configHelper.createRequest(
            defaultStorage, userId
        )
        val dataRetriever = dataRetrieverFactory.create()
        val retrievalStatus = dataRetriever.retrieve(dataId, dataRequest, Source.INIT)
        when (retrievalStatus) {
            RetrievalStatus.SUCCESS -> {
                val configurationData = dataRetriever.data
                // The storage write runs in its own new scope, so configurationData is returned
                // without waiting. loadData's saveDefault may therefore happen before or after
                // this write.
                CoroutineScope(ioDispatcher).launch {
                    // hasData is read before saveData so that onDataUpdated gets the state from
                    // before this save.
                    val oldData = storage.hasData(dataId)
                    storage.saveData(dataId, configurationData)
                    onDataUpdated(oldData)
                }
                return configurationData
            }
            RetrievalStatus.NOT_MODIFIED -> {
                // Sets the update date for dataId to the current date, then returns null so that
                // loadData falls back to the merged data.
                configurationCache.setUpdateDate(dataId, settingsSource.currentDate)
                return null
            }

            // An error changes nothing here and also leads loadData to the merged default data.
            RetrievalStatus.ERROR -> return null
        }
    }

    companion object {
        private const val TAG = "WaitForActualLogic"
    }

}
