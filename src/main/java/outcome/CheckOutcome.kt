package outcome

/** The check ran and its changes were recorded. */
object Completed

/** The check failed with [error]. */
data class Failed(val error: Throwable)

/** Nothing to check: no upload user, or no records old enough. */
object Skipped
