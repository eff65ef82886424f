/*
 * Holds counter differences for one state: battery, CPU ticks, mobile and Wi‑Fi bytes and idle
 * time, process and network masks, peak temperature and two flags, each defaulting to zero or
 * false.
 */
package battery

import process.ProcessMask

data class BatteryMetricsDiff(
  val batteryPercent: Long = 0,
  val cpuTicks: Long = 0,
  val mobileRxBytes: Long = 0,
  val mobileTxBytes: Long = 0,
  val mobileIdleMs: Long = 0,
  val wifiRxBytes: Long = 0,
  val wifiTxBytes: Long = 0,
  val wifiIdleMs: Long = 0,
  val processes: ProcessMask = ProcessMask(0),
  val networkSourceMask: Int = 0,
  val maxTemperature: Long = 0,
  val wasBatteryOptimizationsEnabled: Boolean = false,
  val wasBackgroundActivityDisabled: Boolean = false,
)
