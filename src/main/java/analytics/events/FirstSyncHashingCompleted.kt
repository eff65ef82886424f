/*
 * Reports completion of the first-sync hashing pass with timing, battery, size and interruption
 * data, plus figures from any restore via an external app. The name is fixed, and toParams turns
 * every field into a string under a snake_case key.
 */
package analytics.events

data class FirstSyncHashingCompleted(
    val totalHashTimeMs: Long,
    val batteryConsumption: Float,
    val totalFilesSize: Long,
    val wasInterrupted: Boolean,
    val hadRestoreFromExternalApp: Boolean,
    val restoredFilesCount: Int,
    val restoredFilesSize: Long,
    val restoreDurationMs: Long,
) : AnalyticsEvent2 {
    override val name: String = EVENT_NAME
    /**
     * Values go through toString, so a battery reading of 1.5f becomes "1.5".
     */
    override fun toParams(): Map<String, String> = mutableMapOf(
        "total_hash_time_ms" to totalHashTimeMs.toString(),
        "battery_consumption" to batteryConsumption.toString(),
        "total_files_size" to totalFilesSize.toString(),
        "was_interrupted" to wasInterrupted.toString(),
        "had_restore_from_external_app" to hadRestoreFromExternalApp.toString(),
        "restored_files_count" to restoredFilesCount.toString(),
        "restored_files_size" to restoredFilesSize.toString(),
        "restore_duration_ms" to restoreDurationMs.toString(),
    )


    companion object {
        private const val EVENT_NAME = "event_first_sync_hashing_completed"
    }
}
