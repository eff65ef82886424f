package ru.pelraro.appmetricstracker.monitors.resourcecost

import kotlinx.serialization.Serializable

/**
 * Stored JSON form of a BatterySnapshot (see ResourceCostSnapshotMapper); powerWatts holds the
 * raw bits of the snapshot's ProcessMask.
 */
@Serializable
internal data class ResourceCostSnapshotDto(
    val observedAtEpochMs: Long,
    val uptimeMs: Long,
    val lastSliceStartEpochMs: Long,
    val processDeltaMs: Long,
    val processCpuPercent: Double,
    val cumulativeProcessCpuTimeMs: Long,
    val cumulativeCpuTimeMs: Long,
    val cpuPercent: Double,
    val isFirstSample: Boolean,
    val cpuUnavailable: Boolean,
    val usedMemoryBytes: Long,
    val availableMemoryBytes: Long,
    val memoryUsageRatio: Double,
    val cumulativePowerMah: Double,
    val cpuSharePercent: Double,
    val powerWatts: Long,
    val qualityFlags: Int,
    val batteryTemperatureTenthsCelsius: Int,
)
