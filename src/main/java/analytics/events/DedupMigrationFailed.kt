/*
 * Analytics event for a failed dedup migration, sending its error text as the single "error"
 * parameter.
 */
package analytics.events

data class DedupMigrationFailed(
    private val error: String
) : AnalyticsEvent2 {
    override val name: String = "event_db_dedup_migration_failed"

    override fun toParams(): Map<String, String> {
        return mutableMapOf<String, String>().also {
            it["error"] = error
        }
    }
}
