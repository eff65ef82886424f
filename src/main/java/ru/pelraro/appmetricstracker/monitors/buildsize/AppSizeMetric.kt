/*
 * Wraps an app size in bytes as a Measurable metric serialized under the name "build_size", with
 * the byte count in the "size_in_bytes" field. Equality and hashing use only appSize, so two
 * metrics with the same byte count compare equal.
 */
package ru.pelraro.appmetricstracker.monitors.buildsize

import kotlinx.serialization.SerialName
import metrics.Measurable
import metrics.MetricSerializer

@kotlinx.serialization.Serializable
@SerialName("build_size")
class AppSizeMetric(
    @SerialName("size_in_bytes")
    val appSize: Long
) : Measurable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppSizeMetric) return false
        return appSize == other.appSize
    }

    override fun hashCode(): Int = appSize.hashCode()

    override fun toString(): String =
        "AppSizeMetric(appSize=${appSize})"

    object AppSizeMetricCodec : MetricSerializer<AppSizeMetric>() {
        private const val TYPE_NAME = "build_size"

        override fun getMetricName() = TYPE_NAME

        override fun parse(json: String): AppSizeMetric {
            return getJson().decodeFromString(AppSizeMetric.serializer(), json)
        }

        override fun serialize(metric: AppSizeMetric): String =
            getJson().encodeToString(AppSizeMetric.serializer(), metric)
    }
}
