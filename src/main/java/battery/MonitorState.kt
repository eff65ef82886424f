// Plain replacement for the missing monitor of this battery/process library (its real monitor is
// absent from the tree): samples every interval, saves each snapshot and reports each pair.
package battery

import android.app.ActivityManager
import android.app.Application
import android.system.Os
import android.system.OsConstants
import diagnostics2.ReportListener
import diagnostics2.SnapshotStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import process.ProcessSampler
import ru.pelraro.appmetricstracker.monitors.resourcecost.ResourceCostLogger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

internal class MonitorState private constructor(
    private val app: Application,
    private val listener: ReportListener?,
    val snapshotStore: SnapshotStore?,
    private val sampler: ProcessSampler,
    val logger: ResourceCostLogger?,
    private val interval: Duration,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun start() {
        scope.launch {
            var previous: BatterySnapshot? = null
            var previousLevel = -1
            while (isActive) {
                try {
                    val snapshot = sampler.sample(app)
                    val level = sampler.batteryLevel
                    snapshotStore?.saveSnapshot(snapshot)
                    previous?.let { listener?.onReport(report(it, snapshot, previousLevel, level)) }
                    previous = snapshot
                    previousLevel = level
                } catch (e: Throwable) {
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    logger?.d(e, "MonitorState: sampling failed")
                }
                delay(interval)
            }
        }
    }

    private fun report(from: BatterySnapshot, to: BatterySnapshot, fromLevel: Int, toLevel: Int): BatteryMetricReport {
        val clkTck = Os.sysconf(OsConstants._SC_CLK_TCK).coerceAtLeast(1L).toDouble()
        // Ticks from CPU milliseconds, as the library's fallback converts them (ms * ticks per second / 1000).
        val diff = BatteryMetricsDiff(
            batteryPercent = if (fromLevel >= 0 && toLevel >= 0) (fromLevel - toLevel).coerceAtLeast(0).toLong() else 0L,
            cpuTicks = ((to.cumulativeProcessCpuTimeMs - from.cumulativeProcessCpuTimeMs) * clkTck / 1000).toLong(),
            maxTemperature = maxOf(from.batteryTemperatureTenthsCelsius, to.batteryTemperatureTenthsCelsius).toLong(),
        )
        val elapsed = (to.observedAtEpochMs - from.observedAtEpochMs).coerceAtLeast(0L).milliseconds
        // The whole slice counts as foreground or background by the process importance at its end.
        val state = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(state)
        val foreground = state.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        // Network, cached time and scores are not sampled here: zero / default diff fields.
        return BatteryMetricReport(
            estimatedRealtime = elapsed,
            cachedTime = Duration.ZERO,
            fgTime = if (foreground) elapsed else Duration.ZERO,
            bgTime = if (foreground) Duration.ZERO else elapsed,
            clkTck = clkTck,
            fgScore = 0.0,
            bgScore = 0.0,
            fgDiff = if (foreground) diff else BatteryMetricsDiff(),
            bgDiff = if (foreground) BatteryMetricsDiff() else diff,
        )
    }

    class Builder(private val app: Application) {
        private var listener: ReportListener? = null
        private var store: SnapshotStore? = null
        private var sampler: ProcessSampler? = null
        private var logger: ResourceCostLogger? = null
        private var interval: Duration = 1.minutes

        fun listener(listener: ReportListener) = apply { this.listener = listener }
        fun store(store: SnapshotStore) = apply { this.store = store }
        fun sampler(sampler: ProcessSampler) = apply { this.sampler = sampler }
        fun logger(logger: ResourceCostLogger) = apply { this.logger = logger }
        fun interval(interval: Duration) = apply { this.interval = interval }
        fun build() = MonitorState(app, listener, store, sampler ?: ProcessSampler.create(logger), logger, interval)
    }
}
