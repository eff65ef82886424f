// Plain replacement for the missing process sampler of this battery/process library (its real
// sampler is absent from the tree): samples the running process into a BatterySnapshot.
package process

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Process
import android.os.SystemClock
import battery.BatterySnapshot
import ru.pelraro.appmetricstracker.monitors.resourcecost.ResourceCostLogger

internal class ProcessSampler private constructor(private val logger: ResourceCostLogger?) {

    private var last: BatterySnapshot? = null
    private var lastRealtimeMs = 0L

    /** Battery level in percent at the last [sample]; -1 when the battery intent gave none. */
    var batteryLevel: Int = -1
        private set

    fun sample(context: Context): BatterySnapshot {
        val now = System.currentTimeMillis()
        val realtime = SystemClock.elapsedRealtime()
        val cpuMs = Process.getElapsedCpuTime()
        val previous = last
        val deltaMs = if (previous == null) 0L else cpuMs - previous.cumulativeProcessCpuTimeMs
        val wallMs = if (previous == null) 0L else realtime - lastRealtimeMs
        val runtime = Runtime.getRuntime()
        val used = runtime.totalMemory() - runtime.freeMemory()
        val memoryInfo = ActivityManager.MemoryInfo()
        try {
            context.getSystemService(ActivityManager::class.java)?.getMemoryInfo(memoryInfo)
        } catch (e: Throwable) {
            logger?.d(e, "ProcessSampler: memory info unavailable")
        }
        // The sticky battery intent: registering a null receiver only returns the last broadcast.
        val battery = try {
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        } catch (e: Throwable) {
            logger?.d(e, "ProcessSampler: battery state unavailable")
            null
        }
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        batteryLevel = if (level >= 0 && scale > 0) level * 100 / scale else -1
        // Device-wide CPU time, power and quality flags are not readable here: zero, cpuUnavailable set.
        val snapshot = BatterySnapshot(
            observedAtEpochMs = now,
            uptimeMs = SystemClock.uptimeMillis(),
            lastSliceStartEpochMs = previous?.observedAtEpochMs ?: now,
            processDeltaMs = deltaMs,
            processCpuPercent = if (wallMs > 0) deltaMs * 100.0 / wallMs else 0.0,
            cumulativeProcessCpuTimeMs = cpuMs,
            cumulativeCpuTimeMs = 0L,
            cpuPercent = 0.0,
            isFirstSample = previous == null,
            cpuUnavailable = true,
            usedMemoryBytes = used,
            availableMemoryBytes = memoryInfo.availMem,
            memoryUsageRatio = if (runtime.maxMemory() > 0) used.toDouble() / runtime.maxMemory() else 0.0,
            cumulativePowerMah = 0.0,
            cpuSharePercent = 0.0,
            powerWatts = ProcessMask(0),
            qualityFlags = 0,
            batteryTemperatureTenthsCelsius = battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0,
        )
        last = snapshot
        lastRealtimeMs = realtime
        return snapshot
    }

    companion object {
        fun create(logger: ResourceCostLogger?): ProcessSampler = ProcessSampler(logger)
    }
}
