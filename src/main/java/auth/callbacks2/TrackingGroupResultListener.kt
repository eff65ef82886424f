package auth.callbacks2

import authanalytics.AnalyticsTracker

/** Sends the group outcomes through the auth SDK's tracker, one event per callback. */
class TrackingGroupResultListener(private val tracker: AnalyticsTracker) : GroupResultListener {

    override fun onGroupResult(isAGroup: Boolean, result: String) =
        tracker.track("onGroupResult", mapOf("isAGroup" to isAGroup.toString(), "result" to result))

    override fun onGroupMode(isAGroup: Boolean, mode: String) =
        tracker.track("onGroupMode", mapOf("isAGroup" to isAGroup.toString(), "mode" to mode))

    override fun onGroupSkipped(isAGroup: Boolean) = tracker.track("onGroupSkipped", group(isAGroup))

    override fun onGroupDeleted(isAGroup: Boolean) = tracker.track("onGroupDeleted", group(isAGroup))

    override fun onGroupOpened(isAGroup: Boolean) = tracker.track("onGroupOpened", group(isAGroup))

    override fun onGroupClosed(isAGroup: Boolean) = tracker.track("onGroupClosed", group(isAGroup))

    override fun onGroupRenamed(isAGroup: Boolean) = tracker.track("onGroupRenamed", group(isAGroup))

    override fun onGroupError(isAGroup: Boolean, errorCode: String) =
        tracker.track("onGroupError", mapOf("isAGroup" to isAGroup.toString(), "errorCode" to errorCode))

    private fun group(isAGroup: Boolean) = mapOf("isAGroup" to isAGroup.toString())
}
