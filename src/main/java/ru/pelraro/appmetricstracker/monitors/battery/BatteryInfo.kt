package ru.pelraro.appmetricstracker.monitors.battery

/**
 * Corrected battery reading: voltage and amperage after their corrections.
 */
internal data class BatteryInfo(
    val voltage: Double,
    val amperage: Double
)
