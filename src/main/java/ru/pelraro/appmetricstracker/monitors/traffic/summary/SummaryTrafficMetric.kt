/*
 * Models the bytes sent and received in a session as a serializable metric, with a serializer that
 * writes and reads it as JSON under the name "summary_traffic".
 */
package ru.pelraro.appmetricstracker.monitors.traffic.summary

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import metrics.Measurable
import metrics.MetricSerializer

@Serializable
@SerialName("summary_traffic")
data class SummaryTrafficMetric(
    @SerialName("session_tx_value") val txBytes: Long,
    @SerialName("session_rx_value") val rxBytes: Long
) : Measurable {

    object SummaryTrafficMetricSerializer : MetricSerializer<SummaryTrafficMetric>() {
        override fun getMetricName(): String = "summary_traffic"
        override fun serialize(metric: SummaryTrafficMetric): String = json.encodeToString(metric)
        /**
         * The parameter named json shadows the inherited property, so this.json refers to the
         * serializer's own JSON instance.
         */
        override fun parse(json: String): SummaryTrafficMetric = this.json.decodeFromString(json)
    }

}
