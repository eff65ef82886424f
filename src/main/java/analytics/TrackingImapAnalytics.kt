package analytics

import authanalytics.AnalyticsTracker

/** Sends the IMAP login flow's events through the auth SDK's tracker, one event per callback. */
class TrackingImapAnalytics(private val tracker: AnalyticsTracker) : ImapAnalytics {

    override fun onPredefinedProvidersError(error: String) =
        tracker.track("onPredefinedProvidersError", mapOf("error" to error))

    override fun onConfigProvidersError(error: String) =
        tracker.track("onConfigProvidersError", mapOf("error" to error))

    override fun onDomainResolved(domain: String) = tracker.track("onDomainResolved", mapOf("domain" to domain))

    override fun onLoginSuccess() = tracker.track("onLoginSuccess")

    override fun onSettingsSaved(domain: String) = tracker.track("onSettingsSaved", mapOf("domain" to domain))

    override fun onNotSupported(domain: String) = tracker.track("onNotSupported", mapOf("domain" to domain))

    override fun onError(error: String) = tracker.track("onError", mapOf("error" to error))
}
