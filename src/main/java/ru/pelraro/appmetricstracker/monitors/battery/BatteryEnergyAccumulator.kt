package ru.pelraro.appmetricstracker.monitors.battery

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Thread-safe аккумулятор энергии.
 * Хранит текущую энергию и суммарную длительность замеров (мс).
 */
internal class BatteryEnergyAccumulator {

    val energy = AtomicReference(0.0)
    val totalDurationMs = AtomicLong(0)

    /**
     * Сколько энергии потрачено за время (мс) при рабочем токе и напряжении:
     * E = U * I * t
     */
    private fun calculateEnergy(timeMs: Long, batteryInfo: BatteryInfo): Double {
        // Worked example: 2 A at 4 V for 1500 ms gives 2 * 4 * 1.5 = 12; the unit follows the
        // units of amperage and voltage, with time converted from ms to seconds.
        return (batteryInfo.amperage *
                batteryInfo.voltage *
                (timeMs / 1000.0))
    }

    suspend fun accumulate(
        startTimeMs: Long,
        endTimeMs: Long,
        batteryInfo: BatteryInfo
    ): Double {
        // Only positive durations are accepted, so zero or reversed intervals never add energy or
        // time.
        require(startTimeMs < endTimeMs) {
            "startTime = $startTimeMs should be less, than endTime = $endTimeMs"
        }

        val duration = endTimeMs - startTimeMs
        val diffDeviceEnergyEnvelope = calculateEnergy(duration, batteryInfo)

        // The two totals are updated one after the other, not together, so a concurrent reader may
        // see the new energy with the old duration.
        energy.getAndUpdate { current -> current + diffDeviceEnergyEnvelope }
        totalDurationMs.getAndUpdate { current -> current + duration }

        // Returns only this interval's share, not the running total.
        return diffDeviceEnergyEnvelope
    }

    private companion object
}
