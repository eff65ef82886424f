/*
 * Declares suspending storage that saves battery snapshots and returns them as a list.
 */
package diagnostics2

import battery.BatterySnapshot

interface SnapshotStore {

    suspend fun saveSnapshot(snapshot: BatterySnapshot)

    suspend fun getSnapshots(): List<BatterySnapshot>
}
