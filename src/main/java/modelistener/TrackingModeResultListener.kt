package modelistener

import authanalytics.AnalyticsTracker

/** Sends mode results and mode changes through the auth SDK's tracker, one event per callback. */
class TrackingModeResultListener(private val tracker: AnalyticsTracker) : ModeResultListener {

    override fun onModeResult(result: String) = tracker.track("onModeResult", mapOf("result" to result))

    override fun onModeChanged(mode: String) = tracker.track("onModeChanged", mapOf("mode" to mode))
}
