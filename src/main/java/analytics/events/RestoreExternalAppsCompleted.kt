/*
 * Reports the result of restoring items from external apps: file count, done-item count, total
 * size and duration, as a string map.
 */
package analytics.events

data class RestoreExternalAppsCompleted(
    val restoredFilesCount: Int,
    val restoredDoneItemsCount: Int,
    val restoredFilesSize: Long,
    val durationMs: Long,
) : AnalyticsEvent2 {
    override val name: String = EVENT_NAME
    /**
     * durationMs is sent under restore_duration_ms, the same key FirstSyncHashingCompleted uses.
     */
    override fun toParams(): Map<String, String> = mutableMapOf(
        "restored_files_count" to restoredFilesCount.toString(),
        "restored_done_items_count" to restoredDoneItemsCount.toString(),
        "restored_files_size" to restoredFilesSize.toString(),
        "restore_duration_ms" to durationMs.toString(),
    )


    companion object {
        private const val EVENT_NAME = "event_restore_external_apps_completed"
    }
}
