/*
 * Turns the first startup metric of a session into at most one event whose name ends with the
 * metric's data source and page. The optional paramsFiller writes into an empty map first, and the
 * fixed keys are written after it. Later startup metrics in the same session are ignored, and a
 * session with none gives an empty list.
 */
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import ru.pelraro.appmetricstracker.internal.sender.bucketizers.StartupBucketizers
import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.startup.StartupMetric
import tracker.Bucketizer
import te.ConfigItem
import metrics2.EventsCreator
import ve.MetricWithParams

/**
 * [EventsCreator] for the first [StartupMetric] of a session.
 */
internal class StartupEventsCreator(
    private val paramsFiller: MutableMap<String, String>.(metric: StartupMetric) -> Unit = {},
    private val startupBucketizer: Bucketizer<Long> = StartupBucketizers.startupBucketizer
) : EventsCreator {

    override fun createEvents(sessionInfo: SessionInfo): List<ConfigItem> {
        return sessionInfo.getMetrics().filterIsInstance<StartupMetric>().firstOrNull()?.let { metric ->
            val params = mutableMapOf<String, String>()
            // The filler runs before the fixed keys, so any value it sets for time_ms,
            // time_category, data_source or page is overwritten below.
            paramsFiller(params, metric)
            params["time_ms"] = metric.timeMs.toString()
            // The category comes from the raw milliseconds, and time_ms keeps the exact value.
            params["time_category"] = startupBucketizer.bucketize(metric.timeMs)
            params["data_source"] = metric.source.name
            params["page"] = metric.page
            // The event name reads data_source and page back from this map, so a source named S on
            // page P gives app_metrics_duration_measure_startup_time_S_P.
            MetricWithParams(metric, params)
        }
            ?.let { metricWithParams ->
                listOf(
                    ConfigItem(
                        "app_metrics_duration_measure_startup_time_" +
                                "${metricWithParams.params["data_source"]}_${metricWithParams.params["page"]}",
                        metricWithParams.params
                    )
                )
            } ?: emptyList()
    }
}
