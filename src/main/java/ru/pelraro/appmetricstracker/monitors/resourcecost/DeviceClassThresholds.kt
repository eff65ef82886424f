package ru.pelraro.appmetricstracker.monitors.resourcecost

/**
 * Numeric thresholds behind [DevicePerformanceClass].
 *
 * A device is in the LOW tier when any of its specs does not pass its LOW threshold.
 * A device not in the LOW tier is in the AVERAGE tier when any of its specs does not pass its AVERAGE threshold.
 * Otherwise it is in the HIGH tier.
 *
 * All values are optional overrides: pass only those that need to change.
 *
 * @property lowMaxCpuCount Max number of CPU cores for a LOW device.
 *
 * @property lowMemoryClass Max memory class for a LOW device.
 *
 * @property quadCoreCount Max number of CPU cores for which the max CPU frequency is checked against
 * [lowQuadCoreFreqMHz].
 *
 * @property lowQuadCoreFreqMHz Max CPU frequency of a LOW device with at most [quadCoreCount] cores.
 *
 * @property lowRamBytes Total memory below which a device is LOW.
 *
 * @property averageMinCpuCount Devices with fewer CPU cores are AVERAGE.
 *
 * @property averageMemoryClass Max memory class for an AVERAGE device.
 *
 * @property averageMaxFreqMHz Max CPU frequency for an AVERAGE device.
 */
data class DeviceClassThresholds(
    val lowMaxCpuCount: Int = 2,
    val lowMemoryClass: Int = 100,
    val quadCoreCount: Int = 4,
    /**
     * See [quadCoreCount].
     */
    val lowQuadCoreFreqMHz: Int = 1250,
    val legacyLowFreqMHz: Int = 1600,
    val legacyLowFreqNougatMHz: Int = 1300,
    val legacyLowMemoryClass: Int = 128,
    val lowRamBytes: Long = 2L * 1024 * 1024 * 1024,
    val averageMinCpuCount: Int = 8,
    val averageMemoryClass: Int = 160,
    val averageMaxFreqMHz: Int = 2055,
) {
    /**
     * Empty, so callers can declare extension members on DeviceClassThresholds.Companion.
     * lowRamBytes is built as a Long because 2 GiB (2147483648) exceeds Int.MAX_VALUE.
     */
    companion object
}
