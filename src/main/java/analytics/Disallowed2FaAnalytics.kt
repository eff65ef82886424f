package analytics

/**
 * Analytics of the screen that tells two-factor sign-in is not allowed (Disallowed2FaViewModel):
 * the screen being shown and every result by its simple class name.
 */
interface Disallowed2FaAnalytics {
    fun showScreen()
    fun sendResult(result: String)
}
