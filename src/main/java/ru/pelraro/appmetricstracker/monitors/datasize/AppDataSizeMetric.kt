/*
 * Defines a serializable metric of named byte sizes and the codec that converts it to and from
 * JSON and reports its metric name.
 */
package ru.pelraro.appmetricstracker.monitors.datasize

import metrics2.Event as MetricsEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import metrics.Measurable
import metrics.MetricSerializer

/**
 * The class serial name reuses the codec key, so it matches what getMetricName returns.
 */
@Serializable
@SerialName(AppDataSizeMetric.AppDataSizeMetricCodec.key)
data class AppDataSizeMetric(
    @SerialName("size_in_bytes")
    val appDataSizes: Map<String, Long>,
) : Measurable {

    override fun defaultMetric(): MetricsEvent = super.defaultMetric()

    object AppDataSizeMetricCodec : MetricSerializer<AppDataSizeMetric>() {

        override fun getMetricName(): String = key

        override fun parse(jsonString: String): AppDataSizeMetric {
            return json.decodeFromString<AppDataSizeMetric>(jsonString)
        }

        override fun serialize(metric: AppDataSizeMetric): String {
            return json.encodeToString(metric)
        }

        // Must be const so the annotation on the class can use it.
        internal const val key = "app_data_size"
    }
}
