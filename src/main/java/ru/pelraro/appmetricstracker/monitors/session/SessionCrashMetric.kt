/*
 * Holds one flag telling whether a session crashed, serialized under the key is_crashed; the
 * nested codec converts it to and from JSON text with the Json instance that getJson() supplies.
 */
package ru.pelraro.appmetricstracker.monitors.session

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import metrics.Measurable2
import metrics.MetricSerializer

@Serializable
@SerialName("session_crash")
data class SessionCrashMetric(
    @SerialName("is_crashed")
    val isCrashed: Boolean
) : Measurable2 {
    object SessionCrashMetricCodec : MetricSerializer<SessionCrashMetric>() {
        private val serialName = "session_crash"

        override fun getMetricName(): String {
            return serialName
        }

        override fun parse(json: String): SessionCrashMetric {
            return getJson().decodeFromString(SessionCrashMetric.serializer(), json)
        }

        override fun serialize(metric: SessionCrashMetric): String {
            return getJson().encodeToString(SessionCrashMetric.serializer(), metric)
        }
    }
}
