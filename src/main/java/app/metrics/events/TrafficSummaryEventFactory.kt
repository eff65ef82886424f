/*
 * Reads the session's summary traffic record, if any, and emits one total-traffic event with
 * received and sent sizes in kilobytes and their bucket categories; without a record it returns an
 * empty list.
 */
package app.metrics.events

import metrics2.Event2
import metrics2.RangeKeyFormatter
import creators.MetricEventsCreator
import ru.pelraro.appmetricstracker.internal.sender.bucketizers.ByteSizeBucketizer
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2
import ru.pelraro.appmetricstracker.monitors.traffic.summary.SummaryTrafficMetric

class TrafficSummaryEventFactory(
    private val paramsFiller: (MutableMap<String, String>, SummaryTrafficMetric) -> Unit = { _, _ -> },
    private val networkTrafficBucketizer: RangeKeyFormatter<Long> = ByteSizeBucketizer
) : MetricEventsCreator() {
    override fun createEvents(sessionInfo: SessionInfo2): List<Event2> {
        val params = sessionInfo
            .findMetricRecord<SummaryTrafficMetric>()
            ?.let {
                it.params {
                    paramsFiller(this, it)
                    // Integer division truncates: 1536 bytes gives 1, and anything under 1024
                    // bytes gives 0.
                    put("rx_kb", (it.rxBytes / 1024L).toString())
                    put("tx_kb", (it.txBytes / 1024L).toString())
                    // Categories use the raw byte counts, not the truncated kilobyte values.
                    put("rx_category", networkTrafficBucketizer.toKey(it.rxBytes))
                    put("tx_category", networkTrafficBucketizer.toKey(it.txBytes))
                }
            }
        return when (params) {
            null -> emptyList()
            else -> listOf(Event2("app_metrics_traffic_total_system", params.params))
        }
    }


}
