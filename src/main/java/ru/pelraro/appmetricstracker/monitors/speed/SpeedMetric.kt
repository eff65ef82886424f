/*
 * Records how long a tagged operation took and serializes the duration under time_in_ms; the
 * nested codec converts it to and from JSON through getJson(). The class is open rather than a
 * data class, so equality, hashing and text form are written by hand over its two fields.
 */
package ru.pelraro.appmetricstracker.monitors.speed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import metrics.Measurable2
import metrics.MetricSerializer

@Serializable
@SerialName("speed")
open class SpeedMetric(
    val tag: String,
    @SerialName("time_in_ms")
    val duration: Long
) : Measurable2 {
    object SpeedMetricCodec : MetricSerializer<SpeedMetric>() {
        private val serialName = "speed"

        override fun getMetricName(): String {
            return serialName
        }

        override fun parse(json: String): SpeedMetric {
            return getJson().decodeFromString(SpeedMetric.serializer(), json)
        }

        override fun serialize(metric: SpeedMetric): String {
            return getJson().encodeToString(SpeedMetric.serializer(), metric)
        }
    }

    override fun toString(): String {
        return "SpeedMetric(tag=$tag, duration=$duration)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain SpeedMetric
        // with the same fields.
        if (javaClass != other?.javaClass) return false

        other as SpeedMetric

        if (tag != other.tag) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        // Example: a duration of 5 gives 31 * tag.hashCode() + 5.
        result = 31 * result + duration.hashCode()
        return result
    }
}
