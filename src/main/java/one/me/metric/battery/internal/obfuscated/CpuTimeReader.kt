/*
 * Produces a CPU time sample for the monitor. It prefers the full user, system and GPU breakdown
 * from the monitor's stats reader. Otherwise it builds a total-only sample from the process's own
 * elapsed CPU time.
 */
package one.me.metric.battery.internal.obfuscated

import android.os.Process
import battery.MonitorState
import battery.metrics.CpuClockHolder
import battery.metrics.CpuTimeSample
import battery.metrics.Log2
import java.util.concurrent.CancellationException

/**
 * Reads CPU time from the proc stats reader.
 * If that read fails, it falls back to Process.getElapsedCpuTime, converted from milliseconds with the clock tick rate.
 */
internal class CpuTimeReader(
    private val monitor: MonitorState,
) {
    suspend fun readCpuTime(): CpuTimeSample =
        try {
            val cpuStats = monitor.cpuStatsReader.read()
            CpuTimeSample(
                totalTime = cpuStats.totalTime,
                userTime = cpuStats.userTime,
                systemTime = cpuStats.systemTime,
                gpuTime = cpuStats.gpuTime,
            )
        } catch (t: Throwable) {
            // Rethrowing cancellation keeps a cancelled coroutine from being turned into a
            // fallback sample.
            if (t is CancellationException) {
                throw t
            }

            Log2.warn(monitor.logger, t) { "Cannot read proc file, fallback to Process.getElapsedCpuTime" }
            // Converts milliseconds to clock ticks: 2500 ms at 100 ticks per second gives 2500 *
            // 100 / 1000 = 250. Negative times clamp to 0, and a tick rate below 1 counts as 1.
            val cpuTime =
                Process
                    .getElapsedCpuTime()
                    .coerceAtLeast(0L)
                    .times(
                        CpuClockHolder.clockTicksPerSecond.value
                            .toLong()
                            .coerceAtLeast(1L),
                    )
                    .div(1000)
            // Only the total is known here, so the other fields are zero.
            CpuTimeSample(
                totalTime = cpuTime,
                userTime = 0L,
                systemTime = 0L,
                gpuTime = 0L,
            )
        }
}
