package one.me.metric.battery.internal.obfuscated

import battery.metrics.BatteryScope
import battery.metrics.VisibilityEventAdapter

internal class SnapshotJobCollector(
    private val monitor: BatteryScope,
) {
    // Collecting a shared flow never completes normally; the collect job is released when collection ends.
    suspend fun collectEvents() {
        try {
            monitor.events.collect(VisibilityEventAdapter(monitor))
        } finally {
            // Runs on cancellation or failure too, so collectJob never keeps pointing to a
            // finished job.
            monitor.collectJob?.cancel()
            monitor.collectJob = null
        }
    }
}
