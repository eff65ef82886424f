/*
 * Measures how long the app spends in each standby bucket, split into four foreground/background
 * and doze combinations, and hands a snapshot of those totals to the tracker. The snapshot also
 * carries the initial and latest bucket, foreground, doze, power-save and network values. Setup
 * starts when the tracker's state storage fires its init callback: it samples the providers,
 * resolves the initial foreground state, registers this listener and starts a periodic sampling
 * coroutine. Foreground and background callbacks, doze changes and sampling ticks all follow one
 * pattern under the lock: charge the elapsed time to the old state, update the state, then rebuild
 * the snapshot.
 */
package ru.pelraro.appmetricstracker.monitors.appstandbybucket

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.api.config.AppLogger
import ru.pelraro.appmetricstracker.internal.Clock2
import ru.pelraro.appmetricstracker.monitors.AppMonitor
import ru.pelraro.appmetricstracker.internal.appstate.DeviceStateListeners.DeviceIdleListener

class AppStandbyBucketMonitor(
    private val bucketProvider: BucketProvider,
    private val powerSaveModeProvider: PowerSaveModeProvider,
    private val networkStateProvider: () -> NetworkState,
    private val appMetricsTracker: AppMetricsTracker,
    private val dispatcher: CoroutineDispatcher,
    private val logger: AppLogger,
    private val observePeriodMs: Long,
    private val isNetworkStateEnabled: Boolean,
    private val isDebug: Boolean,
    private val clock: Clock2,
) : AppMonitor, DeviceIdleListener {

    /**
     * Logs any uncaught coroutine failure through the logger, and the SupervisorJob keeps one
     * failed child from cancelling the whole scope.
     */
    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler, this)
    private val scope = CoroutineScope(SupervisorJob() + dispatcher + exceptionHandler)
    /**
     * Keyed by bucket, with entries created lazily by accumulateTime; it is guarded by lock
     * together with currentBucket, foreground, deviceIdle and lastUpdateMs.
     */
    private val bucketTimes = mutableMapOf<AppStandbyBucket, TimeSpentAccumulator>()
    private val lock = Any()

    private var currentBucket: AppStandbyBucket = AppStandbyBucket.UNKNOWN
    private var trackingJob: Job? = null

    @Volatile
    private var initialBucket: AppStandbyBucket = AppStandbyBucket.UNKNOWN
    @Volatile
    private var previousBucket: AppStandbyBucket = AppStandbyBucket.UNKNOWN

    // foreground/background state — tracked internally
    private var foreground = false
    @Volatile
    private var initialForeground = false
    @Volatile
    private var initialForegroundResolved = false
    @Volatile
    private var previousForeground = false

    // doze mode state — updated via onDozeModeChanged
    private var deviceIdle = false
    @Volatile
    private var initialDeviceIdle = false
    @Volatile
    private var previousDeviceIdle = false

    // battery saver state — polled from powerSaveModeProvider
    @Volatile
    private var initialPowerSaveMode = false
    @Volatile
    private var powerSaveMode = false

    // network state — polled from networkStateProvider (only if network state is enabled)
    @Volatile
    private var initialNetworkState: NetworkState? = null
    @Volatile
    private var networkState: NetworkState? = null

    // timestamp of the last time accumulation
    private var lastUpdateMs: Long = 0L

    init {
        appMetricsTracker.appStateStorage.apply {
            doOnInit {
                initialize()
            }

            doOnForeground {
                onForeground()
            }

            doOnBackground {
                onBackground()
            }
        }
        log("App standby bucket monitor initialized")
    }

    override fun onDeviceIdleModeChanged(isDeviceIdle: Boolean) {
        log("doze mode changed: $isDeviceIdle")
        // The time is read before taking the lock so the event's own timestamp is used; the
        // interval up to it is charged to the old doze state before deviceIdle flips.
        val now = clock.now()
        synchronized(lock) {
            accumulateTime(now, foreground, deviceIdle)
            deviceIdle = isDeviceIdle
            publishMetrics()
        }
    }

    private fun onForeground() {
        setForeground(true)
    }

    private fun onBackground() {
        setForeground(false)
    }

    private fun initialize() {
        // The initial and previous values start out equal, so a snapshot taken before any change
        // reports identical initial and final values.
        currentBucket = bucketProvider.getBucket()
        initialBucket = currentBucket
        initialDeviceIdle = deviceIdle
        previousBucket = currentBucket
        previousDeviceIdle = deviceIdle

        initialPowerSaveMode = powerSaveModeProvider.isPowerSaveMode()
        powerSaveMode = initialPowerSaveMode

        if (isNetworkStateEnabled) {
            initialNetworkState = networkStateProvider()
        }
        // This stays null when network state is disabled, so both network fields in the snapshot
        // are null.
        networkState = initialNetworkState

        // if the tracker hasn't started yet, assume foreground;
        // otherwise the initial state is resolved via activity callbacks
        foreground = !appMetricsTracker.isStarted()
        initialForeground = foreground
        previousForeground = foreground

        // This is the baseline for the first interval that accumulateTime charges; time before
        // initialization is never counted.
        lastUpdateMs = clock.now()

        appMetricsTracker.addListener(this)

        if (foreground) {
            initialForegroundResolved = true
        } else {
            // tracker already started: resolve the initial foreground via activity callbacks
            registerActivityCallbacks()
        }

        startTracking()
    }

    private fun startTracking() {
        // Cancelling any earlier job keeps a single sampling loop running.
        trackingJob?.cancel()
        trackingJob = scope.launch {
            while (true) {
                try {
                    delay(observePeriodMs.toDuration(DurationUnit.MILLISECONDS))
                } catch (ce: CancellationException) {
                    sampleState()
                    throw ce
                }
                sampleState()
            }
        }
    }

    private fun sampleState() {
        val now = clock.now()
        // The providers are queried outside the lock so slow calls do not block foreground or doze
        // callbacks.
        val samplePs = bucketProvider.getBucket()
        val samplePsm = powerSaveModeProvider.isPowerSaveMode()
        val sampleNs = if (isNetworkStateEnabled) networkStateProvider() else null
        synchronized(lock) {
            accumulateTime(now, foreground, deviceIdle)
            if (samplePs != currentBucket) {
                currentBucket = samplePs
            }
            powerSaveMode = samplePsm
            networkState = sampleNs
            publishMetrics()
        }
    }

    /**
     * Does the same as sampleState but refreshes only the bucket, leaving the power-save and
     * network values as they are.
     */
    private fun updateBucket() {
        val now = clock.now()
        val samplePs = bucketProvider.getBucket()
        synchronized(lock) {
            accumulateTime(now, foreground, deviceIdle)
            if (samplePs != currentBucket) {
                currentBucket = samplePs
            }
            publishMetrics()
        }
    }

    /**
     * Adds the time since lastUpdateMs to the current bucket's counter for the given state. For
     * example, lastUpdateMs 1000, now 4000, foreground and not doze adds 3000 to fgNotDozeMs. A
     * zero or negative delta adds nothing but still moves lastUpdateMs.
     */
    private fun accumulateTime(nowMs: Long, isForeground: Boolean, isDoze: Boolean) {
        val deltaMs = nowMs - lastUpdateMs
        if (deltaMs > 0) {
            val acc = bucketTimes.getOrPut(currentBucket) { TimeSpentAccumulator() }
            when {
                isForeground && isDoze -> acc.fgDozeMs += deltaMs
                isForeground && !isDoze -> acc.fgNotDozeMs += deltaMs
                !isForeground && isDoze -> acc.bgDozeMs += deltaMs
                !isForeground && !isDoze -> acc.bgNotDozeMs += deltaMs
            }
        }
        lastUpdateMs = nowMs
    }

    private fun setForeground(newForeground: Boolean) {
        val now = clock.now()
        synchronized(lock) {
            // If the initial state is still unresolved, resolveInitialForeground sets foreground
            // to true before accumulation, so the preceding interval is charged as foreground. The
            // nested synchronized on the same lock is allowed because JVM monitors are reentrant.
            if (newForeground) {
                resolveInitialForeground(true)
            }
            accumulateTime(now, foreground, deviceIdle)
            foreground = newForeground
            publishMetrics()
        }
    }

    /**
     * Resolves the initial foreground state.
     * Only the first call takes effect (guarded by [initialForegroundResolved]).
     */
    private fun resolveInitialForeground(isForeground: Boolean) {
        synchronized(lock) {
            if (initialForegroundResolved) return
            initialForegroundResolved = true
            foreground = isForeground
            initialForeground = isForeground
            previousForeground = isForeground
        }
        log("initial foreground resolved: $isForeground")
    }

    /**
     * Determines the initial foreground state: an activity callback arriving first
     * means foreground, otherwise the task posted to the main thread resolves it as background.
     * Both paths remove the activity callback.
     */
    private fun registerActivityCallbacks() {
        val tracker = appMetricsTracker.getAppStateTracker()
        tracker.setOnCreated { _, _ ->
            tracker.unregister()
            resolveInitialForeground(true)
        }
        // if the initial foreground is already resolved, resolveInitialForeground(false) is a no-op
        Handler(Looper.getMainLooper()).post {
            tracker.unregister()
            resolveInitialForeground(false)
        }
    }

    /**
     * Callers hold the lock. The current values are copied into the previous fields, buckets whose
     * four totals are all zero are dropped, and the rest are keyed by analyticsName before the
     * snapshot goes to removeMetric.
     */
    private fun publishMetrics() {
        previousBucket = currentBucket
        previousDeviceIdle = deviceIdle
        previousForeground = foreground
        val timeSpent = bucketTimes.map { (bucket, acc) -> bucket.analyticsName to acc.toBucketTimeSpent() }.filter {
            it.second.fgDozeMs > 0 || it.second.fgNotDozeMs > 0 || it.second.bgDozeMs > 0 || it.second.bgNotDozeMs > 0
        }.toMap()
        appMetricsTracker.removeMetric(
            AppStandbyBucketMetrics(
                timeSpentByBucket = timeSpent,
                initialBucket = initialBucket.analyticsName,
                finalBucket = previousBucket.analyticsName,
                initialForeground = initialForeground,
                finalForeground = previousForeground,
                initialDozeMode = initialDeviceIdle,
                finalDozeMode = previousDeviceIdle,
                initialPowerSaveMode = initialPowerSaveMode,
                finalPowerSaveMode = powerSaveMode,
                initialNetworkState = initialNetworkState,
                finalNetworkState = networkState,
            )
        )
    }

    private fun log(msg: String) {}

    /**
     * Each counter is the milliseconds spent in one foreground/doze combination while its bucket
     * was current.
     */
    private class TimeSpentAccumulator {
        var fgDozeMs = 0L
        var fgNotDozeMs = 0L
        var bgDozeMs = 0L
        var bgNotDozeMs = 0L

        fun toBucketTimeSpent() = BucketTimeSpent(fgDozeMs, fgNotDozeMs, bgDozeMs, bgNotDozeMs)
    }

    private class LoggingExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val monitor: AppStandbyBucketMonitor
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Writes the exception message and its full stack trace to the monitor's logger.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            monitor.logger.error(exception, "Cancel coroutine, reason = ${exception.message}\n "
                    + exception.stackTraceToString())
        }
    }

    companion object
}
