package ru.pelraro.appmetricstracker.monitors.resourcecost

/**
 * Carries the sources used by [DevicePerformanceClassifier].
 *
 * @property id Version of the classification profile. Must be > 0.
 *
 * @property lowSocModels Known SoC model identifiers for the LOW tier.
 *
 * @property thresholds Numeric thresholds used to classify devices.
 */
data class DeviceClassProfile(
    val id: Int = 1,
    val lowSocModels: Set<String> = DevicePerformanceClass.getDefaultLowSocModels(),
    val thresholds: DeviceClassThresholds = DeviceClassThresholds(),
) {
    init {
        // Zero or negative ids fail construction, including through copy().
        require(id > 0) { "profile id must be > 0" }
    }

    /**
     * Empty, so callers can declare extension members on DeviceClassProfile.Companion.
     */
    companion object
}
