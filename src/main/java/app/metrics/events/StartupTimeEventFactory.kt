/*
 * Turns the session's startup metric record, if one is found, into a single startup-time event;
 * with no record it returns an empty list. The event name is built from the data_source and page
 * parameters written into the record's params.
 */
package app.metrics.events

import metrics2.Event2
import metrics2.RangeKeyFormatter
import creators.MetricEventsCreator
import ru.pelraro.appmetricstracker.internal.sender.bucketizers.DurationTwoHundredMsBucketizer
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.monitors.startup.StartupMetric

class StartupTimeEventFactory(
    private val paramsFiller: (MutableMap<String, String>, StartupMetric) -> Unit = { _, _ -> },
    private val startupBucketizer: RangeKeyFormatter<Long> = DurationTwoHundredMsBucketizer
) : MetricEventsCreator() {
    override fun createEvents(sessionInfo: SessionInfo2): List<Event2> {
        val params = sessionInfo
            .findMetricRecord<StartupMetric>()
            ?.let { metricRecord ->
                metricRecord.params {
                    // Runs before the fixed keys, so the puts below overwrite any same-named keys
                    // the filler added.
                    paramsFiller(this, metricRecord)
                    put("time_ms", metricRecord.startUpTime.toString())
                    // The category is derived from the same raw startUpTime value by the injected
                    // bucketizer, DurationTwoHundredMsBucketizer by default.
                    put("time_category", startupBucketizer.toKey(metricRecord.startUpTime))
                    put("data_source", metricRecord.dataSource.sourceName)
                    put("page", metricRecord.page)
                }
            }
            ?.params
        return when (params) {
            null -> emptyList()
            else -> {
                val dataSource = params.get("data_source")
                val page = params.get("page")
                // Example: data_source A and page B give
                // app_metrics_duration_measure_startup_time_A_B.
                val metricName = "app_metrics_duration_measure_startup_time_${dataSource}_$page"
                listOf(Event2(metricName, params))
            }
        }
    }
}
