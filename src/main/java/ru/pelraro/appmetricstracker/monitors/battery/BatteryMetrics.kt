/*
 * Holds one summary of a battery measurement, with time and energy split into foreground,
 * background and corrupted foreground and background parts. It converts two ways: to and from a
 * JSON string through the nested codec, and to a flat string-keyed Event through defaultMetric.
 * When those fields are absent, errorCode defaults to null and both ruleset versions default to 0.
 */
package ru.pelraro.appmetricstracker.monitors.battery

import kotlinx.serialization.Serializable
import metrics.Measurable
import metrics.MetricSerializer
import metrics2.Event

@Serializable
internal data class BatteryMetrics(
    val batteryLevelStart: Float,
    val batteryLevelEnd: Float,
    val foregroundTime: Long,
    val foregroundEnergyConsumed: Double,
    val backgroundTime: Long,
    val backgroundEnergyConsumed: Double,
    val corruptedForegroundTime: Long,
    val corruptedForegroundEnergyConsumed: Double,
    val corruptedBackgroundTime: Long,
    val corruptedBackgroundEnergyConsumed: Double,
    val errorCode: Int? = null,
    val voltageRulesetVersion: Int = 0,
    val currentRulesetVersion: Int = 0,
) : Measurable {
    /**
     * Names the metric "battery" and round-trips it with the kotlinx serializer generated for this
     * class.
     */
    object BatteryMetricsCodec : MetricSerializer<BatteryMetrics>() {
        override fun getMetricName(): String = "battery"

        override fun serialize(metric: BatteryMetrics): String {
            return json.encodeToString(serializer(), metric)
        }

        override fun parse(json: String): BatteryMetrics {
            // The parameter named json shadows the inherited json property, so this.json is needed
            // to reach the decoder.
            return this.json.decodeFromString(serializer(), json)
        }
    }

    override fun defaultMetric(): Event {
        // Every field is sent as its toString text, and a null errorCode is sent as "-1".
        return Event(
            "app_metrics_battery",
            mapOf(
                "battery_level_start" to batteryLevelStart.toString(),
                "battery_level_end" to batteryLevelEnd.toString(),
                "foreground_time" to foregroundTime.toString(),
                "foreground_energy_consumed" to foregroundEnergyConsumed.toString(),
                "background_time" to backgroundTime.toString(),
                "background_energy_consumed" to backgroundEnergyConsumed.toString(),
                "corrupted_foreground_time" to corruptedForegroundTime.toString(),
                "corrupted_foreground_energy_consumed" to corruptedForegroundEnergyConsumed.toString(),
                "corrupted_background_time" to corruptedBackgroundTime.toString(),
                "corrupted_background_energy_consumed" to corruptedBackgroundEnergyConsumed.toString(),
                "error_code" to (errorCode?.toString() ?: "-1"),
                "current_ruleset_version" to currentRulesetVersion.toString(),
                "voltage_ruleset_version" to voltageRulesetVersion.toString(),
            ),
        )
    }
}
