/*
 * Defines the startup-time metric and its JSON codec. Fields serialize under snake_case names such
 * as time_in_millis, and the nested codec reports the metric name and converts a metric to and
 * from JSON with the Json instance returned by getJson.
 */
package ru.pelraro.appmetricstracker.monitors.startup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import metrics.Measurable
import metrics.MetricSerializer

@Serializable
@SerialName("app_startup")
data class StartupMetric(
    @SerialName("time_in_millis")
    val startUpTime: Long,
    val page: String,
    @SerialName("data_source")
    val dataSource: StartupDataSource
) : Measurable {
    object StartupMetricCodec : MetricSerializer<StartupMetric>() {
        private val serialName = "app_startup"

        override fun getMetricName() = serialName

        override fun parse(json: String): StartupMetric {
            return getJson().decodeFromString(StartupMetric.serializer(), json)
        }

        override fun serialize(metric: StartupMetric): String {
            return getJson().encodeToString(StartupMetric.serializer(), metric)
        }
    }
}
