/*
 * Turns the first summary traffic metric of a session into a single
 * app_metrics_traffic_total_system event. The event carries received and sent volume in whole
 * kilobytes, plus a category for each. The optional paramsFiller fills an empty map first, and the
 * fixed keys then overwrite any of its entries with the same names. A session without such a
 * metric gives an empty list.
 */
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import ru.pelraro.appmetricstracker.internal.sender.bucketizers.NetworkTrafficBucketizers
import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.traffic.summary.SummaryTrafficMetric
import tracker.Bucketizer
import te.ConfigItem
import metrics2.EventsCreator
import ve.MetricWithParams

/**
 * [EventsCreator] for the first [SummaryTrafficMetric] of a session.
 */
internal class SummaryTrafficEventsCreator(
    private val paramsFiller: MutableMap<String, String>.(metric: SummaryTrafficMetric) -> Unit = {},
    private val networkTrafficBucketizer: Bucketizer<Long> = NetworkTrafficBucketizers.networkTrafficBucketizer,
) : EventsCreator {

    override fun createEvents(sessionInfo: SessionInfo): List<ConfigItem> {
        return sessionInfo.getMetrics().filterIsInstance<SummaryTrafficMetric>().firstOrNull()?.let { metric ->
            val params = mutableMapOf<String, String>()
            paramsFiller(params, metric)
            // Integer division truncates, so 1536 bytes gives "1" and anything under 1024 bytes
            // gives "0".
            params["rx_kb"] = (metric.rxBytes / KB_SIZE).toString()
            params["tx_kb"] = (metric.txBytes / KB_SIZE).toString()
            // Categories are taken from the raw byte counts, not from the truncated kilobytes, so
            // rounding cannot move a value into a different bucket.
            params["rx_category"] = networkTrafficBucketizer.bucketize(metric.rxBytes)
            params["tx_category"] = networkTrafficBucketizer.bucketize(metric.txBytes)
            MetricWithParams(metric, params)
        }
            ?.let { metricWithParams ->
                listOf(
                    ConfigItem(
                        "app_metrics_traffic_total_system",
                        metricWithParams.params
                    )
                )
            } ?: emptyList()
    }

    private companion object {
        /**
         * Bytes per kilobyte, used for both rx_kb and tx_kb.
         */
        private const val KB_SIZE = 1024
    }
}
