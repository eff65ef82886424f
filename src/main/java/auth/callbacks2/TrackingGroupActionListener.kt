package auth.callbacks2

import authanalytics.AnalyticsTracker

/** Sends the group choice actions through the auth SDK's tracker, one event per callback. */
class TrackingGroupActionListener(private val tracker: AnalyticsTracker) : GroupActionListener {

    override fun onGroupChanged(isAGroup: Boolean) =
        tracker.track("onGroupChanged", mapOf("isAGroup" to isAGroup.toString()))

    override fun onGroupConfirmed(isAGroup: Boolean) =
        tracker.track("onGroupConfirmed", mapOf("isAGroup" to isAGroup.toString()))

    override fun onGroupCancelled() = tracker.track("onGroupCancelled")
}
