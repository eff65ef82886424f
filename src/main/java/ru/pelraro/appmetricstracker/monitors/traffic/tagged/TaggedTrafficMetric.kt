/*
 * Defines the serializable record of one tagged network request and a codec that turns it to and
 * from JSON through the shared getJson() instance. @SerialName gives the class the serial name
 * tagged_traffic, the same string the codec reports as its metric name.
 */
package ru.pelraro.appmetricstracker.monitors.traffic.tagged

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import metrics.Measurable2
import metrics.MetricSerializer

@Serializable
@SerialName("tagged_traffic")
data class TaggedTrafficMetric(
    val appId: String,
    val requestId: String,
    val tag: String,
    val path: String,
    val error: RequestError?,
    val responseCode: Int,
    val durationMs: Long,
    val requestSize: Long,
    val responseSize: Long,
    val extras: Map<String, String> = emptyMap()
) : Measurable2 {
    /**
     * Encodes and decodes a single metric as JSON using the shared getJson().
     */
    object TaggedTrafficMetricCodec : MetricSerializer<TaggedTrafficMetric>() {
        override fun getMetricName() = "tagged_traffic"

        override fun parse(json: String): TaggedTrafficMetric {
            // Throws a serialization exception on malformed JSON or a missing required field such
            // as appId.
            return getJson().decodeFromString(json)
        }

        override fun serialize(metric: TaggedTrafficMetric): String {
            return getJson().encodeToString(metric)
        }
    }
}
