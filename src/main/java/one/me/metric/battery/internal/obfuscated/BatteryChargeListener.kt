package one.me.metric.battery.internal.obfuscated

import battery.MonitorState
import battery.metrics.Log2
import kotlinx.coroutines.cancel

/**
 * Stops snapshot collection once battery charging is detected.
 * Logs how many accumulated snapshots are dropped, stops the collector and cancels the collecting job and the monitor scope.
 */
internal class BatteryChargeListener(
    private val monitor: MonitorState,
) {
    suspend fun listenToBatteryCharge() {
        Log2.log(monitor.logger, null) { "listenToBatteryCharge: detected battery charge, stop collecting" }
        // The snapshots are read only for their count in the log below; nothing here deletes them
        // from the store.
        val droppedSnapshots = monitor.snapshotStore.getSnapshots()
        Log2.log(monitor.logger, null) { "listenToBatteryCharge: dropped accumulated snapshots count=${droppedSnapshots.size}" }
        // The collector is stopped before the scope is cancelled. Cancelling the scope may also
        // cancel the coroutine running this method.
        monitor.snapshotCollector.stop()
        monitor.jobs.collectionJob.cancel()
        monitor.scope.cancel()
    }
}
