/*
 * Times how long a story takes to open, with at most one measurement active at a time.
 * startTracking creates and starts a timer and stores it together with the source. A later
 * finishTracking takes that session, stops the timer and reports the source, the content type and
 * a success status. cancelTracking discards the session so that nothing is reported.
 */
package ru.pelraro.cloud.stories.analytics

import java.util.concurrent.atomic.AtomicReference
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import team.vk.cloud.core.perfomance.MetricFactory
import team.vk.cloud.core.perfomance.TimeTracker

class StoryOpeningMetricsTracker(
    private val storyRemoteParams: StoryRemoteParams,
    private val timeTrackerFactory: TimeTracker.Factory,
) {

    /**
     * A null value means that no opening is being measured.
     */
    private val currentSession = AtomicReference<TrackerSession?>(null)

    data class TrackerSession(
        val source: String,
        val timeTracker: TimeTracker
    )

    fun startTracking(source: String) {
        val metricSecond = MetricFactory.createMetric(TRACK_SECOND, storyRemoteParams.isSharingEnabled)
        val timeTracker = timeTrackerFactory.newTimeTracker(metricSecond)

        timeTracker.start()

        // This replaces any earlier session without stopping its timer, so the earlier measurement
        // is never reported.
        currentSession.set(
            TrackerSession(
                source = source,
                timeTracker = timeTracker
            )
        )
    }

    fun finishTracking(contentType: String) {
        // getAndSet clears the session atomically, so repeated or concurrent calls stop the timer
        // at most once. A call made without an earlier start does nothing.
        val session = currentSession.getAndSet(null) ?: return

        session.timeTracker.stop(
            mapOf(
                "source" to session.source,
                "content_type" to contentType,
                "status" to "success",
                "stories_animation_enabled" to storyRemoteParams.isSkipAllowed.toString()
            )
        )
    }

    /**
     * The timer is not stopped here, so the cancelled opening produces no metric.
     */
    fun cancelTracking() {
        currentSession.set(null)
    }

    companion object {
        const val TRACK_SECOND = "story_opening_time"
        const val sessionCapacity = 8
    }
}
