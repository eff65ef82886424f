package app.session

import authanalytics.AnalyticsTracker

/** Sends the session-restore callbacks through the auth SDK's tracker, one event per callback. */
class TrackingSessionRestoreListener(private val tracker: AnalyticsTracker) : SessionRestoreListener {

    override fun onRestoreShown(timeTillShow: String, restoreType: String, isRestore: String, moreThanOne: String) =
        tracker.track("onRestoreShown", params(timeTillShow, restoreType, isRestore, moreThanOne))

    override fun onRestoreScheduled(timeTillShow: String, restoreType: String, isRestore: String, moreThanOne: String) =
        tracker.track("onRestoreScheduled", params(timeTillShow, restoreType, isRestore, moreThanOne))

    private fun params(timeTillShow: String, restoreType: String, isRestore: String, moreThanOne: String) = mapOf(
        "timeTillShow" to timeTillShow,
        "restoreType" to restoreType,
        "isRestore" to isRestore,
        "moreThanOne" to moreThanOne,
    )
}
