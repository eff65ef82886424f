/*
 * Callback receiving errors reported by the battery monitor, such as invalid correction config.
 */
package ru.pelraro.appmetricstracker.monitors.battery

interface BatteryErrorListener {
    fun onError(error: Throwable)
}
