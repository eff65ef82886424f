package ru.pelraro.authorizationsdk.feature.socialauth.analytics

import authanalytics.AnalyticsTracker
import ru.pelraro.social.auth.RestoreVkidStartSource

/**
 * Sends the social login flow's events through the auth SDK's tracker, one event per callback.
 * Tokens and e-mail addresses are not sent.
 */
class TrackingSocialAuthAnalytics(private val tracker: AnalyticsTracker) : SocialAuthAnalytics {

    override fun trackEnter() = tracker.track("trackEnter")

    override fun trackExit() = tracker.track("trackExit")

    override fun trackDismiss() = tracker.track("trackDismiss")

    override fun trackSkip() = tracker.track("trackSkip")

    override fun trackComplete() = tracker.track("trackComplete")

    override fun trackSubmit() = tracker.track("trackSubmit")

    override fun logDebugMessage(msg: String?) = tracker.track("logDebugMessage", mapOf("msg" to msg.orEmpty()))

    override fun reportGenericError(error: String) = tracker.track("reportGenericError", mapOf("error" to error))

    override fun reportVkidError(error: String) = tracker.track("reportVkidError", mapOf("error" to error))

    override fun reportSocialError(error: String) = tracker.track("reportSocialError", mapOf("error" to error))

    override fun reportLoginError(error: String) = tracker.track("reportLoginError", mapOf("error" to error))

    override fun reportNetworkError(error: String) = tracker.track("reportNetworkError", mapOf("error" to error))

    override fun trackEmailMessage(email: String, msg: String) = tracker.track("trackEmailMessage")

    override fun trackRetry() = tracker.track("trackRetry")

    override fun trackResume() = tracker.track("trackResume")

    override fun trackPause() = tracker.track("trackPause")

    override fun trackStart() = tracker.track("trackStart")

    override fun trackRestoreStart(source: RestoreVkidStartSource) =
        tracker.track("trackRestoreStart", mapOf("source" to source.name))

    override fun trackVkFastButton(event: SocialAuthAnalytics.VkFastButtonAnalytics) =
        tracker.track("trackVkFastButton", mapOf("event" to event.event))

    override fun trackTokenReceived(stringToken: String) = tracker.track("trackTokenReceived")

    override fun trackShow() = tracker.track("trackShow")

    override fun trackTap() = tracker.track("trackTap")

    override fun trackRebind(isRebind: Boolean) = tracker.track("trackRebind", mapOf("isRebind" to isRebind.toString()))

    override fun trackLoad() = tracker.track("trackLoad")

    override fun trackOpen() = tracker.track("trackOpen")

    override fun trackClose() = tracker.track("trackClose")

    override fun trackBack() = tracker.track("trackBack")

    override fun trackCancel() = tracker.track("trackCancel")

    override fun trackScreenView(screen: String) = tracker.track("trackScreenView", mapOf("screen" to screen))
}
