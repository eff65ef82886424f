/*
 * Groups one report's durations, scores and metric diffs, with foreground and background kept
 * separate.
 */
package battery

import kotlin.time.Duration

data class BatteryMetricReport(
  val estimatedRealtime: Duration,
  val cachedTime: Duration,
  val fgTime: Duration,
  val bgTime: Duration,
  val clkTck: Double,
  val fgScore: Double,
  val bgScore: Double,
  val fgDiff: BatteryMetricsDiff,
  val bgDiff: BatteryMetricsDiff,
)
