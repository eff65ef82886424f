/*
 * Carries one resource-cost measurement, split into foreground and background halves, through
 * three forms. fromReport builds it from a BatteryMetricReport by copying fields one to one.
 * defaultMetric flattens it into an Event whose values are all strings under snake_case keys.
 * ResourceCostCodec round-trips the whole data class as JSON with kotlinx.serialization, using the
 * json property that MetricSerializer supplies. The only state is that json property, and the
 * calls need no particular order.
 */
package ru.pelraro.appmetricstracker.monitors.resourcecost

import battery.BatteryMetricReport
import metrics.Measurable
import metrics.MetricSerializer
import metrics2.Event
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * The five parameters with defaults can be missing from a decoded JSON payload, and
 * kotlinx.serialization then fills them with 0 or 0.0. Every other field must be present, or
 * decoding fails.
 */
@Serializable
data class ResourceCostMetric constructor(
    val estimatedRealtimeMs: Long,
    val cachedTimeMs: Long,
    val fgTimeMs: Long,
    val bgTimeMs: Long,
    val clkTck: Double,
    val fgScore: Double,
    val bgScore: Double,
    val fgBatteryPercent: Long,
    val fgCpuTicks: Long,
    val fgMobileRxBytes: Long,
    val fgMobileTxBytes: Long,
    val fgMobileIdleMs: Long,
    val fgWifiRxBytes: Long,
    val fgWifiTxBytes: Long,
    val fgWifiIdleMs: Long,
    val fgProcessesMask: Long,
    val fgNetworkSourceMask: Int,
    val fgMaxTemperatureCelsius: Double = 0.0,
    val fgWasBatteryOptimizationsEnabled: Boolean,
    val fgWasBackgroundActivityDisabled: Boolean,
    val bgBatteryPercent: Long,
    val bgCpuTicks: Long,
    val bgMobileRxBytes: Long,
    val bgMobileTxBytes: Long,
    val bgMobileIdleMs: Long,
    val bgWifiRxBytes: Long,
    val bgWifiTxBytes: Long,
    val bgWifiIdleMs: Long,
    val bgProcessesMask: Long,
    val bgNetworkSourceMask: Int,
    val bgMaxTemperatureCelsius: Double = 0.0,
    val bgWasBatteryOptimizationsEnabled: Boolean,
    val bgWasBackgroundActivityDisabled: Boolean,
    val cores: Int = 0,
    val deviceClass: Int = 0,
    val deviceClassProfileId: Int = 0
) : Measurable {

    /**
     * Each value is rendered with toString, so a Double clkTck of 100.0 becomes "100.0" and a
     * Boolean becomes "true" or "false". mapOf keeps insertion order, so cores and the two
     * device_class keys come right after clk_tck, not at the end as in the constructor. Renaming a
     * key changes the emitted event, so keep it in step with the field.
     */
    override fun defaultMetric(): Event {
        return Event(
            "app_metrics_resource_cost",
            mapOf(
                "estimated_realtime_ms" to estimatedRealtimeMs.toString(),
                "cached_time_ms" to cachedTimeMs.toString(),
                "fg_time_ms" to fgTimeMs.toString(),
                "bg_time_ms" to bgTimeMs.toString(),
                "clk_tck" to clkTck.toString(),
                "cores" to cores.toString(),
                "device_class" to deviceClass.toString(),
                "device_class_profile_id" to deviceClassProfileId.toString(),
                "fg_score" to fgScore.toString(),
                "bg_score" to bgScore.toString(),
                "fg_battery_percent" to fgBatteryPercent.toString(),
                "fg_cpu_ticks" to fgCpuTicks.toString(),
                "fg_mobile_rx_bytes" to fgMobileRxBytes.toString(),
                "fg_mobile_tx_bytes" to fgMobileTxBytes.toString(),
                "fg_mobile_idle_ms" to fgMobileIdleMs.toString(),
                "fg_wifi_rx_bytes" to fgWifiRxBytes.toString(),
                "fg_wifi_tx_bytes" to fgWifiTxBytes.toString(),
                "fg_wifi_idle_ms" to fgWifiIdleMs.toString(),
                "fg_processes_mask" to fgProcessesMask.toString(),
                "fg_network_source_mask" to fgNetworkSourceMask.toString(),
                "fg_max_temperature_celsius" to fgMaxTemperatureCelsius.toString(),
                "fg_was_battery_optimizations_enabled" to fgWasBatteryOptimizationsEnabled.toString(),
                "fg_was_background_activity_disabled" to fgWasBackgroundActivityDisabled.toString(),
                "bg_battery_percent" to bgBatteryPercent.toString(),
                "bg_cpu_ticks" to bgCpuTicks.toString(),
                "bg_mobile_rx_bytes" to bgMobileRxBytes.toString(),
                "bg_mobile_tx_bytes" to bgMobileTxBytes.toString(),
                "bg_mobile_idle_ms" to bgMobileIdleMs.toString(),
                "bg_wifi_rx_bytes" to bgWifiRxBytes.toString(),
                "bg_wifi_tx_bytes" to bgWifiTxBytes.toString(),
                "bg_wifi_idle_ms" to bgWifiIdleMs.toString(),
                "bg_processes_mask" to bgProcessesMask.toString(),
                "bg_network_source_mask" to bgNetworkSourceMask.toString(),
                "bg_max_temperature_celsius" to bgMaxTemperatureCelsius.toString(),
                "bg_was_battery_optimizations_enabled" to bgWasBatteryOptimizationsEnabled.toString(),
                "bg_was_background_activity_disabled" to bgWasBackgroundActivityDisabled.toString(),
            )
        )
    }

    /**
     * The codec's name "resource_cost" differs from the Event name "app_metrics_resource_cost" in
     * defaultMetric, so each identifier must be changed in its own place.
     */
    object ResourceCostCodec : MetricSerializer<ResourceCostMetric>() {
        private const val metricName = "resource_cost"
        override fun getMetricName() = metricName

        override fun parse(json: String): ResourceCostMetric {
            // The parameter named json shadows the inherited json property, so the qualifier this
            // is needed to reach the decoder rather than the input string.
            return this.json.decodeFromString(json)
        }

        override fun serialize(metric: ResourceCostMetric): String {
            // No parameter shadows json here, so the bare name already refers to the serializer
            // property.
            return json.encodeToString(metric)
        }
    }

    companion object {
        /**
         * Three of the four Durations become Longs through inWholeMilliseconds, which drops any
         * fraction, so 1500.9 ms is stored as 1500. The exception is estimatedRealtime, handled
         * the same way. The maxTemperature value is divided by 10.0, so a stored 365 becomes 36.5.
         * The deviceClass argument is kept only as its code Int, while cores and
         * deviceClassProfileId pass through unchanged.
         */
        fun fromReport(
            report: BatteryMetricReport,
            cores: Int,
            deviceClass: DevicePerformanceClass,
            deviceClassProfileId: Int
        ): ResourceCostMetric {
            // The foreground and background diffs are mapped field by field in the same way, and
            // each processes value contributes only its raw Long mask. Adding a counter therefore
            // means touching both halves here, the constructor and defaultMetric.
            val fg = report.fgDiff
            val bg = report.bgDiff

            return ResourceCostMetric(
                estimatedRealtimeMs = report.estimatedRealtime.inWholeMilliseconds,
                cachedTimeMs = report.cachedTime.inWholeMilliseconds,
                fgTimeMs = report.fgTime.inWholeMilliseconds,
                bgTimeMs = report.bgTime.inWholeMilliseconds,
                clkTck = report.clkTck,
                fgScore = report.fgScore,
                bgScore = report.bgScore,
                fgBatteryPercent = fg.batteryPercent,
                fgCpuTicks = fg.cpuTicks,
                fgMobileRxBytes = fg.mobileRxBytes,
                fgMobileTxBytes = fg.mobileTxBytes,
                fgMobileIdleMs = fg.mobileIdleMs,
                fgWifiRxBytes = fg.wifiRxBytes,
                fgWifiTxBytes = fg.wifiTxBytes,
                fgWifiIdleMs = fg.wifiIdleMs,
                fgProcessesMask = fg.processes.raw,
                fgNetworkSourceMask = fg.networkSourceMask,
                fgMaxTemperatureCelsius = fg.maxTemperature / 10.0,
                fgWasBatteryOptimizationsEnabled = fg.wasBatteryOptimizationsEnabled,
                fgWasBackgroundActivityDisabled = fg.wasBackgroundActivityDisabled,
                bgBatteryPercent = bg.batteryPercent,
                bgCpuTicks = bg.cpuTicks,
                bgMobileRxBytes = bg.mobileRxBytes,
                bgMobileTxBytes = bg.mobileTxBytes,
                bgMobileIdleMs = bg.mobileIdleMs,
                bgWifiRxBytes = bg.wifiRxBytes,
                bgWifiTxBytes = bg.wifiTxBytes,
                bgWifiIdleMs = bg.wifiIdleMs,
                bgProcessesMask = bg.processes.raw,
                bgNetworkSourceMask = bg.networkSourceMask,
                bgMaxTemperatureCelsius = bg.maxTemperature / 10.0,
                bgWasBatteryOptimizationsEnabled = bg.wasBatteryOptimizationsEnabled,
                bgWasBackgroundActivityDisabled = bg.wasBackgroundActivityDisabled,
                cores = cores,
                deviceClass = deviceClass.code,
                deviceClassProfileId = deviceClassProfileId
            )
        }
    }
}
