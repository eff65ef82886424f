package analytics

/**
 * Analytics sink of the IMAP login flow: provider-settings load errors and login outcomes per
 * domain. Events are plain strings, like the SDK's other analytics callbacks.
 */
interface ImapAnalytics {
    fun onPredefinedProvidersError(error: String)
    fun onConfigProvidersError(error: String)
    fun onDomainResolved(domain: String)
    fun onLoginSuccess()
    fun onSettingsSaved(domain: String)
    fun onNotSupported(domain: String)
    fun onError(error: String)
}
