/*
 * One battery reading with raw and corrected voltage and current, charging state, charge level,
 * device and OS identifiers, and the versions of the correction rulesets.
 */
package ru.pelraro.appmetricstracker.monitors.battery

data class RawBatterySample(
    val timestampMs: Long,
    val rawVoltage: Double,
    val rawAmperage: Double,
    val transformedVoltage: Double,
    val transformedAmperage: Double,
    val isCharging: Boolean,
    val batteryLevel: Float,
    val deviceModel: String,
    val deviceManufacturer: String,
    val osVersion: String,
    val voltageRulesetVersion: Int,
    val currentRulesetVersion: Int
)
