package battery

import process.ProcessMask

/**
 * One sample of the process's CPU, memory and power use.
 */
data class BatterySnapshot(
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
  val powerWatts: ProcessMask,
  val qualityFlags: Int,
  val batteryTemperatureTenthsCelsius: Int,
)
