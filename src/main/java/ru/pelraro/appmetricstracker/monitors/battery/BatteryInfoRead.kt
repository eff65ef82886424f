/*
 * Pairs uncorrected voltage and amperage readings with the corrected BatteryInfo built from them.
 */
package ru.pelraro.appmetricstracker.monitors.battery

internal data class BatteryInfoRead(
    val rawVoltage: Double,
    val rawAmperage: Double,
    val batteryInfo: BatteryInfo
)
