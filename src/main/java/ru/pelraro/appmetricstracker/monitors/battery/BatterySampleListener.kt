/*
 * Callback receiving a RawBatterySample with both raw and corrected battery readings.
 */
package ru.pelraro.appmetricstracker.monitors.battery

interface BatterySampleListener {
    fun onSample(sample: RawBatterySample)
}
