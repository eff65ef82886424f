package one.me.metric.battery.internal.obfuscated

import battery.BatterySnapshot
import battery.MonitorState
import battery.metrics.Log2

/**
 * Logs each new battery snapshot and saves it to the snapshot store.
 */
internal class SnapshotCollector(
    private val monitor: MonitorState,
) {
    suspend fun collectSnapshot(snapshot: BatterySnapshot) {
        Log2.log(monitor.logger, null) { "Got new battery snapshot->$snapshot" }
        // Logging happens before saving, so a snapshot is logged even if the save fails.
        monitor.snapshotStore.saveSnapshot(snapshot)
    }
}
