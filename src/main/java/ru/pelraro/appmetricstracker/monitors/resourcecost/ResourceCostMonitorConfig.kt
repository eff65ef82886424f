package ru.pelraro.appmetricstracker.monitors.resourcecost

/**
 * Configuration for resource cost tracking.
 *
 * @property isEnabled Whether resource cost tracking is enabled. Defaults to `false`
 *
 * @property sliceIntervalSeconds Length of a single slice in seconds, defaults to 60 (~1 minute)
 *
 * @property deviceClassProfile Profile used to classify the device into [DevicePerformanceClass].
 * See the documentation of the [DevicePerformanceClassifier] for details.
 */
class ResourceCostMonitorConfig private constructor(
    private val enabled: Boolean,
    val sliceIntervalSeconds: Long,
    val deviceClassProfile: DeviceClassProfile,
) {

    val isEnabled: Boolean
        get() = enabled

    companion object

    /**
     * Starts disabled with a 60-second slice interval.
     */
    class Builder {
        private var enabled: Boolean = false
        private var sliceIntervalSeconds: Long = 60
        /**
         * No setter exists for this, so every built config gets the default profile.
         */
        private var deviceClassProfile: DeviceClassProfile = DeviceClassProfile()
        fun isEnabled(): Boolean = enabled
        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun setSliceIntervalSeconds(sliceIntervalSeconds: Long) {
            this.sliceIntervalSeconds = sliceIntervalSeconds
        }

        fun build(): ResourceCostMonitorConfig {
            // Zero or negative intervals fail here at build time rather than later when slicing.
            require(sliceIntervalSeconds > 0) { "sliceIntervalSeconds must be > 0" }
            return ResourceCostMonitorConfig(
                enabled = enabled,
                sliceIntervalSeconds = sliceIntervalSeconds,
                deviceClassProfile = deviceClassProfile,
            )
        }
    }
}
