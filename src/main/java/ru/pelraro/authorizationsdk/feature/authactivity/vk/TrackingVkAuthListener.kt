package ru.pelraro.authorizationsdk.feature.authactivity.vk

import authanalytics.AnalyticsTracker

/** Sends the VK sign-in results and mode changes through the auth SDK's tracker, one event per callback. */
class TrackingVkAuthListener(private val tracker: AnalyticsTracker) : VkAuthListener {

    override fun onResult(result: String) = tracker.track("onResult", mapOf("result" to result))

    override fun onModeChanged(previousMode: String) =
        tracker.track("onModeChanged", mapOf("previousMode" to previousMode))
}
