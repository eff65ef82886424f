package app.metrics2

import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.timespent.tracker.detailed.DetailedPageTimeSpentSessionTracker

/**
 * Keeps at most one running session, tied to the currently shown page index.
 */
class ViewerTimeSpentTracker(appMetricsTracker: AppMetricsTracker) {
    private var tracker: DetailedPageTimeSpentSessionTracker? = null
    private var currentIndex = -1
    private val sessionFactory = appMetricsTracker.getTimeSpentSessionFactory()
    private var skipNextPage = false
    /**
     * A page selection right after a configuration-change stop is consumed without starting a
     * session, so the surviving session continues.
     */
    fun onPageSelected(index: Int, extensionOfCurrentFile: String) {
        if (!skipNextPage) {
            // Negative indexes and reselecting the same page are ignored, so only a real page
            // change restarts tracking.
            if (index >= 0 && index != currentIndex) {
                tracker?.finishTimeSpentTracking()
                val newTracker = sessionFactory.createDetailedTracker(
                    "viewer",
                    mapOf("extension" to extensionOfCurrentFile),
                )
                newTracker.trackTimeSpent()
                tracker = newTracker
                currentIndex = index
            }
        } else {
            skipNextPage = false
        }
    }

    fun onStop(isChangingConfiguration: Boolean) {
        if (!isChangingConfiguration) {
            // The tracker and index are cleared, so returning to the same page afterwards
            // starts a new session.
            tracker?.finishTimeSpentTracking()
            tracker = null
            currentIndex = -1
        } else {
            // the running session is kept and the next page selection is ignored
            skipNextPage = true
        }
    }
}
