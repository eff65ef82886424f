/*
 * Converts between BatterySnapshot and the serializable ResourceCostSnapshotDto in both
 * directions, so ResourceCostSnapshotRepository can store each snapshot as JSON and rebuild it
 * when the snapshots are drained. Every field is copied by name without change except powerWatts,
 * which is converted on each side.
 */
package ru.pelraro.appmetricstracker.monitors.resourcecost

import battery.BatterySnapshot
import process.ProcessMask

/**
 * powerWatts is stored as its raw value. A field added to BatterySnapshot must be copied here and
 * in toSnapshot to survive the JSON round trip.
 */
internal fun BatterySnapshot.toDto(): ResourceCostSnapshotDto = ResourceCostSnapshotDto(
    observedAtEpochMs = observedAtEpochMs,
    uptimeMs = uptimeMs,
    lastSliceStartEpochMs = lastSliceStartEpochMs,
    processDeltaMs = processDeltaMs,
    processCpuPercent = processCpuPercent,
    cumulativeProcessCpuTimeMs = cumulativeProcessCpuTimeMs,
    cumulativeCpuTimeMs = cumulativeCpuTimeMs,
    cpuPercent = cpuPercent,
    isFirstSample = isFirstSample,
    cpuUnavailable = cpuUnavailable,
    usedMemoryBytes = usedMemoryBytes,
    availableMemoryBytes = availableMemoryBytes,
    memoryUsageRatio = memoryUsageRatio,
    cumulativePowerMah = cumulativePowerMah,
    cpuSharePercent = cpuSharePercent,
    powerWatts = powerWatts.raw,
    qualityFlags = qualityFlags,
    batteryTemperatureTenthsCelsius = batteryTemperatureTenthsCelsius,
)

/**
 * powerWatts is rebuilt from the stored value through ProcessMask.toRaw. Every other field comes
 * back exactly as toDto saved it.
 */
internal fun ResourceCostSnapshotDto.toSnapshot(): BatterySnapshot = BatterySnapshot(
    observedAtEpochMs = observedAtEpochMs,
    uptimeMs = uptimeMs,
    lastSliceStartEpochMs = lastSliceStartEpochMs,
    processDeltaMs = processDeltaMs,
    processCpuPercent = processCpuPercent,
    cumulativeProcessCpuTimeMs = cumulativeProcessCpuTimeMs,
    cumulativeCpuTimeMs = cumulativeCpuTimeMs,
    cpuPercent = cpuPercent,
    isFirstSample = isFirstSample,
    cpuUnavailable = cpuUnavailable,
    usedMemoryBytes = usedMemoryBytes,
    availableMemoryBytes = availableMemoryBytes,
    memoryUsageRatio = memoryUsageRatio,
    cumulativePowerMah = cumulativePowerMah,
    cpuSharePercent = cpuSharePercent,
    powerWatts = ProcessMask.toRaw(powerWatts),
    qualityFlags = qualityFlags,
    batteryTemperatureTenthsCelsius = batteryTemperatureTenthsCelsius,
)
