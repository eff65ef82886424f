package analytics

/**
 * Analytics of the mail accounts list in the bind flow (MailAccountsListViewModel): the screen
 * being shown and every result by its simple class name.
 */
interface BindFlowAnalytics {
    fun onScreenShown()
    fun logResult(result: String)
}
