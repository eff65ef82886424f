/*
 * Samples battery voltage and current on a coroutine loop and sorts the energy used into four
 * buckets: foreground or background, discharging or charging. After each interval it builds a
 * BatteryMetrics snapshot and passes it to appMetricsTracker.removeMetric. App-start,
 * foreground/background, power and device-idle callbacks set the tracking state in a
 * MutableStateFlow. flatMapLatest cancels the running sampling loop and starts a new one for each
 * new state. Out-of-range readings are recorded as error codes and sampling goes on, while any
 * other read failure stops the monitor for good.
 */
package ru.pelraro.appmetricstracker.monitors.battery

import android.os.Build
import app.rotation.BackoffDelays
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.api.config.AppLogger
import ru.pelraro.appmetricstracker.internal.Clock
import ru.pelraro.appmetricstracker.internal.appstate.DeviceStateListeners
import ru.pelraro.appmetricstracker.monitors.AppMonitor

/**
 * Registers itself with the tracker only when the app-start callback fires. Power, idle and
 * foreground/background changes then steer the single consumptionJob.
 */
internal class BatteryMonitor(
    private val batteryInfoProvider: BatteryReader,
    private val appMetricsTracker: AppMetricsTracker,
    private val dispatcher: CoroutineDispatcher,
    private val logger: AppLogger,
    private val observePeriodMs: Long,
    private val isDebug: Boolean,
    private val clock: Clock,
    private val rawBatteryDataListener: BatterySampleListener?,
    private val errorListener: BatteryErrorListener?,
    private val voltageRulesetVersion: Int,
    private val currentRulesetVersion: Int
) : AppMonitor,
    DeviceStateListeners.PowerStateListener,
    DeviceStateListeners.DeviceIdleListener {

    /**
     * Holds the four accumulators chosen in sendMetrics by the background and charging flags.
     */
    private val statistics = BatteryAccumulators()
    /**
     * Read on the first buildMetrics call, not at construction, and then reused as
     * batteryLevelStart.
     */
    private val batteryLevel = lazy { readCapacity() }

    /**
     * Keeps only the first out-of-range code seen and never clears it, so it wins over
     * CorruptedByCharging in buildMetrics.
     */
    private var firstError: BatteryCodes? = null
    /**
     * Lets each distinct error code be logged and sent to errorListener once, because add returns
     * false for duplicates.
     */
    private val reportedErrors = mutableSetOf<BatteryCodes>()
    /**
     * Stays true once set, unlike deviceCharging, which follows connect and disconnect.
     */
    private var corruptedByCharging: Boolean = false
    private var deviceCharging = false
    /**
     * Set inside the sampling coroutine and read by callbacks, so writes must be visible across
     * threads.
     */
    @Volatile
    private var stopped = false

    /**
     * CoroutineExceptionHandler here is the companion Key, passed so this element replaces the
     * handler slot in the context.
     */
    private val errorHandler: CoroutineExceptionHandler =
        CoroutineErrorHandler(CoroutineExceptionHandler, this)

    /**
     * The SupervisorJob keeps the scope usable after one child fails, so initConsumptionTrack can
     * launch again later.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher + errorHandler)

    /**
     * Background backoff sequence: eight 1000 ms steps, two 3000 ms steps, then observePeriodMs,
     * giving 11 entries.
     */
    private val delays = defaultDelays.toMutableList().apply {
        add(observePeriodMs)
    }

    private val backoffDelays = BackoffDelays(delays)


    /**
     * Holds the only sampling coroutine; the idle callback and stopWithError cancel it, and
     * initConsumptionTrack cancels it before starting a new one.
     */
    private var consumptionJob: Job? = null

    init {
        appMetricsTracker.appStateStorage.apply {
            // Charging at start marks the whole session as corrupted before any sample is taken.
            // Listeners are added only here, so no callbacks arrive before the app starts.
            doOnAppStart {
                val isCharging = batteryInfoProvider.isCharging
                deviceCharging = isCharging
                corruptedByCharging = isCharging
                if (isCharging) {
                    logger.log(Tag, "Battery monitor corrupted because device is charging")
                }
                appMetricsTracker.addAppStateListener(this@BatteryMonitor)
                appMetricsTracker.addListener(this@BatteryMonitor)
                initConsumptionTrack()
            }

            // Setting a new state makes flatMapLatest cancel the current tick and restart the loop
            // at the foreground period.
            doOnForeground {
                if (skipIfStopped("onAppGoingForeground")) {
                    return@doOnForeground
                }
                trackingStateFlow.value.tryEmit(TrackingState(false, deviceCharging))
            }

            doOnBackground {
                if (skipIfStopped("onAppGoingBackground")) {
                    return@doOnBackground
                }
                trackingStateFlow.value.tryEmit(TrackingState(true, deviceCharging))
            }
        }
        log("Battery monitor initialized")
    }

    /**
     * Its first value comes from the tracker's isStarted() and the current deviceCharging.
     */
    private val trackingStateFlow = lazy { createStateFlow() }

    override fun onDeviceIdleModeChanged(isDeviceIdle: Boolean) {
        if (skipIfStopped("onDeviceIdleModeChanged")) {
            return
        }
        val message = "onDeviceIdleModeChanged = $isDeviceIdle"
        logger.log(Tag, message)
        // Resetting here means the next background tick starts again from the first backoff delay.
        backoffDelays.reset()
        if (!isDeviceIdle) {
            initConsumptionTrack()
        } else {
            // The cancel reaches delayAndSendMetrics, which still reports the partial interval
            // before the job ends.
            consumptionJob?.cancel(CancellationException("Device goes to DozeMode"))
        }
    }

    override fun onPowerConnected() {
        if (skipIfStopped("onPowerConnected")) {
            return
        }
        log("power supply connected")
        deviceCharging = true
        // Only the first connection logs. The flag is never cleared on disconnect.
        if (!corruptedByCharging) {
            logger.log(Tag, "Battery monitor corrupted because device is charging")
            corruptedByCharging = true
        }
        // isStarted() fills the background flag, as it does in createStateFlow.
        trackingStateFlow.value.tryEmit(
            TrackingState(
                isAppBackground = appMetricsTracker.isStarted(),
                isDeviceCharging = true
            )
        )
    }

    /**
     * deviceCharging is cleared, but corruptedByCharging is left as it is.
     */
    override fun onPowerDisconnected() {
        if (skipIfStopped("onPowerDisconnected")) {
            return
        }
        log("power supply disconnected")
        deviceCharging = false
        trackingStateFlow.value.tryEmit(
            TrackingState(
                isAppBackground = appMetricsTracker.isStarted(),
                isDeviceCharging = false
            )
        )
    }

    /**
     * Cancels any earlier job first, so app start and idle exit never leave two loops running.
     */
    private fun initConsumptionTrack() {
        consumptionJob?.cancel()
        consumptionJob = scope.launch {
            // collect() only drives the loop. Each new state cancels the inner flow of the
            // previous one.
            trackingStateFlow.value.flatMapLatest { state ->
                flow<Unit> {
                    // Runs until a tick returns false, which happens only after a failed read once
                    // stopped is set.
                    while (true) {
                        val shouldContinue = trackConsumptionTick(state)
                        if (!shouldContinue) break
                    }
                }
            }.collect()
        }
    }

    /**
     * Takes the delay before reading, so the backoff moves ahead even when the read fails.
     */
    private suspend fun trackConsumptionTick(state: TrackingState): Boolean {
        val delay = nextDelay(state.isAppBackground)
        val startTimeMs = clock.now()
        // Range checks are skipped while charging.
        val batteryInfoRead = readSample(enforceRange = !state.isDeviceCharging)
        // After a failed read, the loop waits a full delay and reports nothing for that interval.
        if (batteryInfoRead == null) {
            kotlinx.coroutines.delay(delay)
            return !stopped
        }
        notifyRawData(
            rawVoltage = batteryInfoRead.rawVoltage,
            rawAmperage = batteryInfoRead.rawAmperage,
            transformedVoltage = batteryInfoRead.batteryInfo.voltage,
            transformedAmperage = batteryInfoRead.batteryInfo.amperage,
            state = state
        )
        // The sample is treated as constant over the whole delay that follows it.
        delayAndSendMetrics(startTimeMs, delay, state, batteryInfoRead.batteryInfo)
        return true
    }

    private suspend fun delayAndSendMetrics(
        startTimeMs: Long,
        delay: Long,
        state: TrackingState,
        batteryInfo: BatteryInfo
    ) {
        // On cancellation, metrics for the time that has passed are still sent before the
        // exception is rethrown so the cancel goes through. Example: a 3000 ms delay cut off after
        // 1200 ms sends 1200 ms.
        try {
            kotlinx.coroutines.delay(delay)
        } catch (e: CancellationException) {
            sendMetrics(startTimeMs, clock.now(), delay, state, batteryInfo)
            throw e
        }
        sendMetrics(startTimeMs, clock.now(), delay, state, batteryInfo)
    }

    private fun createStateFlow(): MutableStateFlow<TrackingState> {
        return MutableStateFlow(
            TrackingState(
                isAppBackground = appMetricsTracker.isStarted(),
                isDeviceCharging = deviceCharging
            )
        )
    }

    /**
     * Returns null on any error. Out-of-range codes are recorded but sampling continues, while
     * every other error stops the monitor.
     */
    private fun readSample(enforceRange: Boolean): BatteryInfoRead? {
        val readResult = runCatching { batteryInfoProvider.readBatteryInfo(enforceRange) }
        val error = readResult.exceptionOrNull()
        if (error != null) {
            if (isOutOfRange(error)) {
                val code = error.toBatteryCode()
                // Current out of range while charging is dropped without logging or recording.
                if (code == BatteryCodes.AmperageOutOfRange && batteryInfoProvider.isCharging) {
                    return null
                }
                if (firstError == null) {
                    firstError = code
                }
                if (reportedErrors.add(code)) {
                    logger.log(Tag, "${code.name} failed: ${error.message}")
                    notifyError(error)
                }
            } else {
                // Errors that are not out-of-range, including unknown exceptions mapped by
                // toBatteryCode, end monitoring.
                val code = error.toBatteryCode()
                logger.log(Tag, "${code.name} failed: ${error.message}")
                stopWithError(error)
            }
            return null
        }
        return readResult.getOrNull()
    }

    /**
     * In the foreground the period is fixed and the backoff is reset, so a return to background
     * starts at 1000 ms again.
     */
    private fun nextDelay(isAppBackground: Boolean): Long {
        val delay = if (isAppBackground) {
            backoffDelays.next()
        } else {
            backoffDelays.reset()
            observePeriodMs
        }
        return delay
    }

    /**
     * Adds one interval to the chosen accumulator, then reports the totals so far, not just this
     * interval.
     */
    private suspend fun sendMetrics(
        startTimeMs: Long,
        endTimeMs: Long,
        targetDelayMs: Long,
        state: TrackingState,
        batteryInfo: BatteryInfo
    ) {
        var adjustedEndTimeMs = endTimeMs
        // An interval with zero time adds nothing and is not reported.
        if (startTimeMs == endTimeMs) {
            return
        }
        // Long gaps, for example from device sleep, count as 1000 ms. Example: start 10000, target
        // 1000, end 12000 gives a 2000 ms gap, which is over 1500, so end becomes 11000.
        if (endTimeMs - startTimeMs > 500 + targetDelayMs) {
            logger.log(
                Tag,
                "Time diff between endTimeMs = $endTimeMs and startTimeMs = $startTimeMs is too big," +
                        " than target = $targetDelayMs. Device might be idle, calculate as timediff = 1000 ms."
            )
            adjustedEndTimeMs = 1000 + startTimeMs
        }
        val balance = statistics.senseAccumulator(state.isAppBackground, state.isDeviceCharging)
        balance.accumulate(startTimeMs, adjustedEndTimeMs, batteryInfo)
        // null lets buildMetrics fall back to firstError or the charging code.
        val metrics = buildMetrics(null)
        appMetricsTracker.removeMetric(metrics)
    }

    /**
     * The final metric carries the fatal error's code, then stopped makes later callbacks and
     * ticks do nothing.
     */
    private fun stopWithError(error: Throwable) {
        notifyError(error)
        val metrics = buildMetrics(error.toBatteryCode().value)
        appMetricsTracker.removeMetric(metrics)
        stopped = true
        // Usually called from inside this same job, so the cancel takes effect at its next delay.
        consumptionJob?.cancel(CancellationException("Battery monitor stopped: ${error.toBatteryCode().name}"))
    }

    private fun skipIfStopped(methodName: String): Boolean {
        if (!stopped) {
            return false
        }
        log("$methodName ignored because BatteryMonitor is stopped")
        return true
    }

    /**
     * Discharging buckets fill the plain fields and charging buckets fill the corrupted fields.
     */
    private fun buildMetrics(errorCode: Int?): BatteryMetrics {
        val batteryCapacity = getBatteryLevel()
        val batteryCapacityCurrentPercent = batteryInfoProvider.batteryLevel
        val dischargeForegroundTime = statistics.dischargingForeground.totalDurationMs.get()
        val dischargeForegroundPower = statistics.dischargingForeground.energy.get().toDouble()
        val dischargeBackgroundTime = statistics.dischargingBackground.totalDurationMs.get()
        val dischargeBackgroundPower = statistics.dischargingBackground.energy.get().toDouble()
        val chargeForegroundTime = statistics.chargingForeground.totalDurationMs.get()
        val chargeForegroundPower = statistics.chargingForeground.energy.get().toDouble()
        val chargeBackgroundTime = statistics.chargingBackground.totalDurationMs.get()
        val chargeBackgroundPower = statistics.chargingBackground.energy.get().toDouble()
        // Precedence: an explicit code, then the first out-of-range code, then
        // CorruptedByCharging, and otherwise null.
        val errorCodeFinal = errorCode ?: firstError?.value
        ?: if (corruptedByCharging) BatteryCodes.CorruptedByCharging.value else null
        return BatteryMetrics(
            batteryLevelStart = batteryCapacity,
            batteryLevelEnd = batteryCapacityCurrentPercent,
            foregroundTime = dischargeForegroundTime,
            foregroundEnergyConsumed = dischargeForegroundPower,
            backgroundTime = dischargeBackgroundTime,
            backgroundEnergyConsumed = dischargeBackgroundPower,
            corruptedForegroundTime = chargeForegroundTime,
            corruptedForegroundEnergyConsumed = chargeForegroundPower,
            corruptedBackgroundTime = chargeBackgroundTime,
            corruptedBackgroundEnergyConsumed = chargeBackgroundPower,
            errorCode = errorCodeFinal,
            voltageRulesetVersion = voltageRulesetVersion,
            currentRulesetVersion = currentRulesetVersion
        )
    }

    /**
     * Listener exceptions are caught and logged so they cannot break the sampling loop or
     * stopWithError.
     */
    private fun notifyError(error: Throwable) {
        val listener = errorListener ?: return
        try {
            listener.onError(error)
        } catch (t: Throwable) {
            logger.error(t, "BatteryMonitorErrorListener threw an exception")
        }
    }

    /**
     * Reports each successful read with both raw and converted values, the state and device
     * details, using empty strings for missing Build fields.
     */
    private fun notifyRawData(
        rawVoltage: Double,
        rawAmperage: Double,
        transformedVoltage: Double,
        transformedAmperage: Double,
        state: TrackingState
    ) {
        val listener = rawBatteryDataListener ?: return
        try {
            listener.onSample(
                RawBatterySample(
                    timestampMs = clock.now(),
                    rawVoltage = rawVoltage,
                    rawAmperage = rawAmperage,
                    transformedVoltage = transformedVoltage,
                    transformedAmperage = transformedAmperage,
                    isCharging = state.isDeviceCharging,
                    batteryLevel = batteryInfoProvider.batteryLevel,
                    deviceModel = Build.MODEL ?: "",
                    deviceManufacturer = Build.MANUFACTURER ?: "",
                    osVersion = Build.VERSION.RELEASE ?: "",
                    voltageRulesetVersion = voltageRulesetVersion,
                    currentRulesetVersion = currentRulesetVersion
                )
            )
        } catch (t: Throwable) {
            // A failing raw-data listener is logged, and the tick goes on to delay and send
            // metrics.
            logger.error(t, "RawBatteryDataListener threw an exception")
        }
    }

    private fun getBatteryLevel(): Float = batteryLevel.value

    private fun readCapacity(): Float = batteryInfoProvider.batteryLevel

    /**
     * Any throwable without its own code is reported as InvalidCorrectionRules.
     */
    private fun Throwable.toBatteryCode(): BatteryCodes {
        return when (this) {
            is BatteryExceptions -> code
            is BatteryMonitorException -> code
            else -> BatteryCodes.InvalidCorrectionRules
        }
    }

    /**
     * Only these two codes, and only on BatteryMonitorException, count as recoverable in
     * readSample.
     */
    private fun isOutOfRange(error: Throwable): Boolean {
        return error is BatteryMonitorException && (error.code == BatteryCodes.VoltageOutOfRange || error.code == BatteryCodes.AmperageOutOfRange)
    }

    private data class TrackingState(val isAppBackground: Boolean, val isDeviceCharging: Boolean)

    /**
     * Logs uncaught exceptions from coroutines in the scope instead of passing them on.
     */
    private class CoroutineErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val batteryMonitor: BatteryMonitor
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            batteryMonitor.logger.error(
                exception,
                "Cancel coroutine, reason = ${exception.message}\n ${exception.stackTraceToString()}"
            )
        }
    }

    // Debug logging is disabled; messages are discarded.
    private fun log(message: String) {}

    companion object {
        private const val Tag = "BatteryMonitor"

        /**
         * Backoff steps used before observePeriodMs is appended.
         */
        private val defaultDelays = listOf(
            1000L,
            1000L,
            1000L,
            1000L,
            1000L,
            1000L,
            1000L,
            1000L,
            3000L,
            3000L
        )
    }
}
