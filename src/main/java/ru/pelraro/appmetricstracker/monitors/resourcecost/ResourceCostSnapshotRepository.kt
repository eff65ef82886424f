package ru.pelraro.appmetricstracker.monitors.resourcecost

import battery.BatterySnapshot
import diagnostics2.SnapshotStore
import kotlinx.serialization.json.Json
import ru.pelraro.appmetricstracker.internal.session.storage.DatabaseSessionStorage

/**
 * Stores [BatterySnapshot] values in [DatabaseSessionStorage], each one encoded as a JSON [ResourceCostSnapshotDto].
 *
 * [getSnapshots] drains the stored snapshots; entries that can not be decoded are dropped and reported
 * to the logger.
 */
internal class ResourceCostSnapshotRepository(
    private val storage: DatabaseSessionStorage,
    private val logger: ResourceCostLogger? = null,
) : SnapshotStore {
    /**
     * Unknown keys are skipped instead of failing, so stored JSON with extra fields still decodes
     * and is not dropped as corrupted.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    override suspend fun saveSnapshot(snapshot: BatterySnapshot) {
        val dto = snapshot.toDto()
        storage.insertMetric(
            type = SNAPSHOT_METRIC_NAME,
            json = json.encodeToString(ResourceCostSnapshotDto.serializer(), dto),
        )
    }

    override suspend fun getSnapshots(): List<BatterySnapshot> =
        storage.selectMetricsAndClear(SNAPSHOT_METRIC_NAME)
            .mapNotNull {
                // A decode failure drops only this entry; the other drained snapshots are still
                // returned.
                runCatching { json.decodeFromString(ResourceCostSnapshotDto.serializer(), it).toSnapshot() }
                    .onFailure { throwable ->
                        logger?.d(throwable, "Corrupted resource cost snapshot dropped")
                    }
                    .getOrNull()
            }

    companion object {
        /**
         * Snapshots are saved and drained under this name, so changing it leaves rows saved under
         * the old name unread.
         */
        private const val SNAPSHOT_METRIC_NAME = "resource_cost_snapshot"
    }
}
