package ru.pelraro.appmetricstracker.monitors.battery

/**
 * Receives one RawBatterySample per reported reading.
 */
internal interface BatterySampleListener {
    fun onSample(sample: RawBatterySample)
}
