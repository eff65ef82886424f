package ru.pelraro.appmetricstracker.monitors.anrmonitor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import metrics.Measurable
import metrics.MetricSerializer

/**
 * One main-thread hang: how long it lasted, the screen on top, whether the app was in the
 * background and whether its components had finished initialising.
 */
@Serializable
@SerialName("anr")
data class AnrMetric(
    @SerialName("time_ms")
    val timeMs: Long,
    @SerialName("screen_name")
    val screenName: String,
    @SerialName("is_in_background")
    val isInBackground: Boolean,
    @SerialName("is_initialized")
    val isInitialized: Boolean,
) : Measurable {
    object AnrMetricCodec : MetricSerializer<AnrMetric>() {
        override fun getMetricName() = "anr"

        override fun parse(json: String): AnrMetric = getJson().decodeFromString(serializer(), json)

        override fun serialize(metric: AnrMetric): String = getJson().encodeToString(serializer(), metric)
    }
}
