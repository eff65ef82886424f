package analytics

/**
 * Analytics of the blocked-account screen (BlockAccountViewModel): the screen being shown and
 * every result by its simple class name.
 */
interface PasswordAnalytics {
    fun onBlockAccountShown()
    fun trackResult(result: String)
}
