package ru.pelraro.authorizationsdk.feature.registration

import authanalytics.AnalyticsTracker

/** Sends the registration flow's events through the auth SDK's tracker, one event per hook. */
class TrackingRegistrationAnalytics(private val tracker: AnalyticsTracker) : RegistrationAnalytics {

    override fun trackError(error: String, screen: String) =
        tracker.track("trackError", mapOf("error" to error, "screen" to screen))

    override fun trackRegistrationError(error: RegistrationAnalytics.RegistrationError, regForm: String) =
        tracker.track("trackRegistrationError", mapOf("error" to error.value, "regForm" to regForm))

    override fun trackScreenShown() = tracker.track("trackScreenShown")

    override fun trackResult(result: String) = tracker.track("trackResult", mapOf("result" to result))

    override fun trackFormOpened(regForm: String, from: String) =
        tracker.track("trackFormOpened", mapOf("regForm" to regForm, "from" to from))

    override fun trackFormSubmitted(regForm: String) = tracker.track("trackFormSubmitted", mapOf("regForm" to regForm))

    override fun trackBack() = tracker.track("trackBack")

    override fun trackSocialResult(result: String) = tracker.track("trackSocialResult", mapOf("result" to result))

    override fun trackAuthResult(result: String) = tracker.track("trackAuthResult", mapOf("result" to result))
}
