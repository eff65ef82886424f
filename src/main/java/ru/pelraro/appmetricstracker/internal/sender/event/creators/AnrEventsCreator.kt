/*
 * Turns each ANR metric in a session into one main-thread-hang analytics event. For each metric,
 * the caller-supplied paramsFiller runs first and the fixed keys are written afterwards, so any
 * filler value under a fixed key is overwritten. Metrics of other types are skipped, and a session
 * with no ANR metrics yields an empty list.
 */
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import ru.pelraro.appmetricstracker.internal.sender.bucketizers.AnrTimeBucketizer
import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.anrmonitor.AnrHangStages
import ru.pelraro.appmetricstracker.monitors.anrmonitor.AnrMetric
import sender.EventsCreator
import sender.MetricEventParams
import tracker.Bucketizer
import metrics2.Event

/**
 * Both constructor arguments have defaults: the standard ANR time bucketizer and a filler that
 * adds nothing.
 */
class AnrEventsCreator(
    private val bucketizer: Bucketizer<Long> = AnrTimeBucketizer,
    private val paramsFiller: (MutableMap<String, String>, AnrMetric) -> Unit = { _, _ ->
    },
): EventsCreator() {

    private companion object {
        private const val EVENT_NAME = "app_metrics_main_thread_hang"
    }

    override fun createEvents(sessionInfo: SessionInfo): List<Event> {
        val result = sessionInfo.getMetrics().filterIsInstance<AnrMetric>()
            .map { metric ->
                val params = mutableMapOf<String, String>().also { params ->
                    paramsFiller(params, metric)
                    params["time_ms"] = metric.timeMs.toString()
                    // Stores the bucket label for the hang duration alongside the raw milliseconds
                    // in time_ms.
                    params["time_category"] = bucketizer.bucketize(metric.timeMs)
                    params["screen_name"] = metric.screenName
                    params["is_in_background"] = metric.isInBackground.toString()
                    params["session_startup_type"] = sessionInfo.startupType.value
                    params["main_thread_hang_stage"] = AnrHangStages.stageOf(metric).id
                }
                // Only the fixed event name and the parameter map reach the Event. The metric
                // object itself is not attached.
                MetricEventParams(metric, params)
            }.map { metricParams ->
                Event(
                    name = EVENT_NAME,
                    params = metricParams.params
                )
            }
        return result
    }

}
