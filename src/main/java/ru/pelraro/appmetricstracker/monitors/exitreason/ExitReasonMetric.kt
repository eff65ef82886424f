/*
 * Wraps one ExitReason as a Measurable metric serialized under the type name exit_reason. The
 * nested codec reads and writes it as JSON, and equality and hashing depend only on the reason.
 */
package ru.pelraro.appmetricstracker.monitors.exitreason

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import metrics.Measurable
import metrics.MetricSerializer

@Serializable
@SerialName("exit_reason")
class ExitReasonMetric(
    val reason: ExitReason
) : Measurable {
    object ExitReasonMetricCodec : MetricSerializer<ExitReasonMetric>() {
        private val metricTypeName = "exit_reason"

        override fun getMetricName(): String = metricTypeName
        /**
         * The parameter named json shadows the inherited member, so this.json is needed to reach
         * it.
         */
        override fun parse(json: String): ExitReasonMetric =
            this.json.decodeFromString(json)

        override fun serialize(metric: ExitReasonMetric): String =
            json.encodeToString(metric)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExitReasonMetric) return false
        return reason == other.reason
    }

    override fun hashCode(): Int {
        return reason.hashCode()
    }

    override fun toString(): String {
        return "ExitReasonMetric(reason=$reason)"
    }

}
