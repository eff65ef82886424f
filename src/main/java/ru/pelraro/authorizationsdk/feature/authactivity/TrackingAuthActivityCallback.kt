package ru.pelraro.authorizationsdk.feature.authactivity

import authanalytics.AnalyticsTracker

/** Sends the sign-in screen's events through the auth SDK's tracker, one event per callback. */
class TrackingAuthActivityCallback(private val tracker: AnalyticsTracker) : AuthActivityCallback {

    override fun onError(error: String) = tracker.track("onError", mapOf("error" to error))

    override fun onErrorForMode(error: String, mode: String) =
        tracker.track("onErrorForMode", mapOf("error" to error, "mode" to mode))

    override fun onLaunchType(type: String) = tracker.track("onLaunchType", mapOf("type" to type))

    override fun onModeSelected(authMode: String) = tracker.track("onModeSelected", mapOf("authMode" to authMode))

    override fun onResult(result: String) = tracker.track("onResult", mapOf("result" to result))

    override fun onUserFlowStarted(userFlow: String) =
        tracker.track("onUserFlowStarted", mapOf("userFlow" to userFlow))

    override fun onNonSuccessResult(nonSuccessResult: String) =
        tracker.track("onNonSuccessResult", mapOf("nonSuccessResult" to nonSuccessResult))
}
