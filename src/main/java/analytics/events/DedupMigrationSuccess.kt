/*
 * Analytics event for a successful dedup migration; toParams renders the removed file and session
 * counts and the duration in milliseconds as decimal strings.
 */
package analytics.events

data class DedupMigrationSuccess(
    private val filesRemoved: Long,
    private val sessionsRemoved: Long,
    private val durationMs: Long
) : AnalyticsEvent2 {
    override val name: String = "event_db_dedup_migration_success"

    override fun toParams(): Map<String, String> {
        return mutableMapOf<String, String>().also {
            it["files_removed"] = filesRemoved.toString()
            it["sessions_removed"] = sessionsRemoved.toString()
            it["duration_ms"] = durationMs.toString()
        }
    }
}
