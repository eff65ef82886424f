/*
 * Holds four energy accumulators, one for each combination of app background state and device
 * charging state, and picks the one matching the current state.
 */
package ru.pelraro.appmetricstracker.monitors.battery

internal class BatteryAccumulators {
    val dischargingBackground = BatteryEnergyAccumulator()
    val dischargingForeground = BatteryEnergyAccumulator()
    val chargingBackground = BatteryEnergyAccumulator()
    val chargingForeground = BatteryEnergyAccumulator()

    /**
     * Each of the four flag combinations maps to exactly one accumulator, so a measurement lands
     * in exactly one bucket.
     */
    fun senseAccumulator(isAppBackground: Boolean, isDeviceCharging: Boolean): BatteryEnergyAccumulator {
        return when {
            isDeviceCharging && isAppBackground -> chargingBackground
            isDeviceCharging && !isAppBackground -> chargingForeground
            !isDeviceCharging && isAppBackground -> dischargingBackground
            else -> dischargingForeground
        }
    }
}
