package ru.pelraro.appmetricstracker.monitors.battery

/**
 * Configuration for battery monitoring.
 *
 * Build instances via [BatteryMonitorConfig.Builder]. Rules JSON that is left unset (or set to
 * null) is replaced with the default rules in [Builder.build].
 *
 * Defaults:
 *  - voltageRulesJson:  values above 1000 are divided by 1000, min 2.5, max 4.5
 *  - currentRulesJson:  abs(raw) divided by 1,000,000 or 1,000 depending on its magnitude,
 *                       min 0.0, max 5.0
 *  - observePeriodMs:   10000 ms
 *  - isEnabled:         false
 */
class BatteryMonitorConfig private constructor(
    val isEnabled: Boolean,
    val observePeriodMs: Long,
    val voltageRulesJson: String,
    val currentRulesJson: String,
    val rawBatteryDataListener: BatterySampleListener?,
    val errorListener: BatteryErrorListener?,
) {
    /**
     * Mutable and not synchronized; build one config per builder use, on one thread.
     */
    class Builder {
        private var enabled: Boolean = false
        /**
         * Ten seconds between samples unless overridden; zero passes validation in build.
         */
        private var observePeriodMs: Long = 10_000L
        /**
         * Null means "use the default rules", so passing null to the setter restores the default.
         */
        private var voltageRulesJson: String? = null
        private var currentRulesJson: String? = null
        private var rawBatteryDataListener: BatterySampleListener? = null
        private var errorListener: BatteryErrorListener? = null

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun setObservePeriodMs(periodMs: Long) {
            this.observePeriodMs = periodMs
        }

        fun setVoltageRulesJson(json: String?) {
            voltageRulesJson = json
        }

        fun setCurrentRulesJson(json: String?) {
            currentRulesJson = json
        }

        fun setListener(listener: BatterySampleListener?) {
            rawBatteryDataListener = listener
        }

        fun setErrorListener(listener: BatteryErrorListener?) {
            errorListener = listener
        }

        /**
         * Lets callers check the flag before paying for build.
         */
        fun isEnabled(): Boolean = enabled

        /**
         * Builds an immutable [BatteryMonitorConfig], substituting default rules for any rules
         * JSON that was not set.
         *
         * @throws IllegalArgumentException if observePeriodMs is negative
         */
        fun build(): BatteryMonitorConfig {
            // Only negative periods are rejected; very small periods are accepted as given.
            require(observePeriodMs >= 0) { "observePeriodMs must be >= 0" }
            return BatteryMonitorConfig(
                isEnabled = enabled,
                observePeriodMs = observePeriodMs,
                // Values above 1000 are divided by 1000; allowed range 2.5..4.5
                voltageRulesJson = voltageRulesJson
                    ?: "{\"version\":2,\"expression\":\"raw > 1000 ? raw / 1000 : raw\",\"min\":2.5,\"max\":4.5}",
                // abs(raw) >= 10000 is divided by 1,000,000, abs(raw) >= 10 by 1,000,
                // smaller values are taken as they are; allowed range 0.0..5.0
                currentRulesJson = currentRulesJson
                    ?: "{\"version\":2,\"expression\":\"when { abs(raw) >= 10000 -> abs(raw) / 1000000; abs(raw) >= 10 -> abs(raw) / 1000; else -> abs(raw) }\",\"min\":0.0,\"max\":5.0}",
                rawBatteryDataListener = rawBatteryDataListener,
                errorListener = errorListener,
            )
        }
    }

    companion object
}
