/*
 * Holds one data set's ConfigurationData and fills it through an asynchronous init whose Future is
 * guarded by a StampedLock. whenInitialized starts the first init. initialize cancels any running
 * init and starts a new one. Either path runs the subclass's loadData on the IO dispatcher and
 * publishes the result to the state flows. getData requires that init was started, waits for it up
 * to a configured limit, and then returns the flow's current value. Subclasses can also push data
 * through emitData.
 */
package ru.pelraro.omicron.logic

import app.config6.ConfigurationData
import app.configdata.ConfigurationDataLoader
import app.configdata.MergedConfigurationDataLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.future.future
import config.listeners.OmicronListener
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.JsonObjectData
import ru.pelraro.omicron.OmicronConfig
import ru.pelraro.omicron.account.UserIdProvider
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.storage.CombinedDataStorage
import ru.pelraro.omicron.util.CacheRegistry
import ru.pelraro.omicron.util.RequestBuilder
import ru.pelraro.omicron.util.TimeConverter
import update.timetable.TimeProvider2 as TimeProvider
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.StampedLock

internal abstract class AbstractLogic(
    val config: OmicronConfig,
    protected val dataId: DataId,
    protected val storage: CombinedDataStorage,
    protected val timetableFactory: CacheRegistry,
    protected val requestConfigurationDataLoader: ConfigurationDataLoader,
    protected val mergedConfigurationDataLoader: MergedConfigurationDataLoader,
    protected val ioDispatcher: CoroutineDispatcher
) : DataLogic {

    protected val logger: Logger = config.logger
    protected val userIdProvider: UserIdProvider = config.userIdProvider
    protected val analyticsHandler: OmicronListener = config.statusCallback
    protected val settingsSource: TimeProvider = config.timeProvider
    protected val configHelper = RequestBuilder(config)

    /**
     * Null until the first init is started, and briefly null again inside cancelInit. ensureInit
     * rejects access while it is null.
     */
    private var initFuture: Future<Unit>? = null

    /**
     * Receives only data produced by init, while stateFlow also receives values passed to
     * emitData.
     */
    private val dataFlow = MutableStateFlow<ConfigurationData>(JsonObjectData())

    /**
     * Starts as an empty JsonObjectData, which getData returns if init has not finished yet.
     */
    val stateFlow = MutableStateFlow<ConfigurationData>(JsonObjectData())


    private companion object {
        const val LOG_TAG = "AbstractLogic"
    }

    /**
     * onInit runs on the IO dispatcher before loadData, not after the data is ready.
     */
    private fun startInit(userId: String?, onInit: Runnable = Runnable {}) {
        initFuture = CoroutineScope(ioDispatcher).future {
            onInit.run()
            val data = loadData(userId)
            logger.d(LOG_TAG, "Loaded data for ${userId.hashCode()}")
            // This is the cancellation check: if cancelInit cancelled this future while loadData
            // ran, the flows are left unchanged.
            ensureActive()
            dataFlow.emit(data)
            stateFlow.emit(data)
        }
    }

    protected abstract fun loadData(userId: String?): ConfigurationData

    protected abstract fun hasUserData(userId: String?): Boolean

    protected open fun onInitStarted() {
    }

    private val lock = StampedLock()

    /**
     * hasUserData is evaluated before the old init is cancelled. Holding the write lock keeps
     * readers in ensureInit from seeing the future between cancelInit and startInit.
     */
    final override fun initialize() {
        // Lock for write as initialization alters init futures
        val stamp = lock.writeLock()
        try {
            logger.d(LOG_TAG, "Start re-init")
            val userId = userIdProvider.getUserId()
            analyticsHandler.onInit(hasUserData(userId))
            // cancel(false) does not interrupt a load already in progress, so it may still finish
            // loading, but a cancelled init does not emit its data.
            cancelInit()
            startInit(userId)
        } finally {
            lock.unlockWrite(stamp)
        }
    }

    /**
     * Only the first call starts init. A later call only logs a warning, so its onInit is never
     * run. onInitStarted runs while the write lock is still held.
     */
    final override fun whenInitialized(onInit: Runnable) {
        // Lock for write as initialization alters init futures
        val stamp = lock.writeLock()
        try {
            if (initFuture == null) {
                val userId = userIdProvider.getUserId()
                analyticsHandler.onInit(hasUserData(userId))
                startInit(userId, onInit)
                onInitStarted()
            } else {
                logger.w(LOG_TAG, "You already called init")
            }
        } finally {
            lock.unlockWrite(stamp)
        }
    }

    /**
     * Hook invoked from cancelInit, under the write lock taken by initialize.
     */
    protected open fun onReset() {}

    /**
     * Check init, wait for it if we have to.
     */
    private fun ensureInit() {
        // Fast optimistic read:
        var stamp = lock.tryOptimisticRead()
        var initFutureSnapshot = initFuture
        // Validation fails if initialize or whenInitialized took the write lock after the
        // optimistic stamp, so the field is read again under a read lock.
        if (!lock.validate(stamp)) {
            // Slow lock
            stamp = lock.readLock()
            try {
                initFutureSnapshot = initFuture
            } finally {
                lock.unlockRead(stamp)
            }
        }

        if (initFutureSnapshot == null) {
            throw IllegalStateException("init() must be called before any access to logic")
        }

        // The wait happens outside the lock, so a long init does not block initialize from
        // replacing it.
        waitForInit(initFutureSnapshot)
    }

    /**
     * Every failure is logged and swallowed, so getData still returns whatever stateFlow holds,
     * possibly the initial empty data. An init that has already finished is not waited on and
     * reports no analytics.
     */
    private fun waitForInit(initDataFuture: Future<Unit>) {
        // If init was not finished, wait for it
        if (!initDataFuture.isDone) {
            try {
                val maxMillies = TimeConverter.secondsToMillis(config.actualWaitSeconds)
                val timestamp = System.currentTimeMillis()
                // Waits at most config.actualWaitSeconds, converted to milliseconds.
                initDataFuture.get(maxMillies, TimeUnit.MILLISECONDS)
                // This measures only the caller's wait, not the whole duration of init.
                val timeSpent = System.currentTimeMillis() - timestamp
                analyticsHandler.onWaitForInitOnTime(dataId, timeSpent)
                logger.d(LOG_TAG, "Waited for init for $timeSpent ms")
            } catch (e: ExecutionException) {
                logger.e(LOG_TAG, "Failed to ensure init", e)
            } catch (e: InterruptedException) {
                logger.e(LOG_TAG, "Failed to ensure init", e)
            } catch (e: CancellationException) {
                logger.e(LOG_TAG, "Failed to ensure init", e)
            } catch (e: TimeoutException) {
                logger.e(LOG_TAG, "Failed to ensure init", e)
                analyticsHandler.onWaitForInitTimeout(dataId)
            }
        }
    }

    /**
     * cancel(false) is followed by clearing the field, so the next startInit always creates a
     * fresh future.
     */
    private fun cancelInit() {
        initFuture?.cancel(false)
        initFuture = null
        onReset()
    }

    /**
     * Every update reports onCacheUpdated. onCacheFirstTimeUpdated is reported only when the
     * caller says no data existed before.
     */
    protected fun onDataUpdated(hasDataBeforeUpdate: Boolean) {
        analyticsHandler.onCacheUpdated(dataId)
        if (!hasDataBeforeUpdate) {
            analyticsHandler.onCacheFirstTimeUpdated(dataId)
        }
    }

    protected fun emitData(configurationData: ConfigurationData) {
        // tryEmit on a MutableStateFlow replaces the value without suspending. A later init
        // completion overwrites it.
        stateFlow.tryEmit(configurationData)
        analyticsHandler.onInitCacheUpdated(dataId)
    }

    final override fun getData(): ConfigurationData {
        ensureInit()
        return stateFlow.value
    }

    final override fun clearData() {
        // Clears only the storage. The current stateFlow value and the init future are left as
        // they are.
        storage.clearData()
    }

    override fun getDataFlow(): StateFlow<ConfigurationData> {
        // Exposes the same mutable flow that getData reads, typed as read-only.
        return stateFlow
    }
}
