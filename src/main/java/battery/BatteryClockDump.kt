/*
 * Holds the realtime and uptime bounds of a measurement window and the realtime instants where
 * visibility flipped. From these it derives slices, awake time and the foreground/background
 * split. Visibility alternates at each list entry, starting from isStartedInForeground.
 */
package battery

import battery.metrics.TimeSlice
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class BatteryClockDump(
  val startRealtime: Long = 0,
  val startUptime: Long = 0,
  val lastRealtime: Long = 0,
  val lastUptime: Long = 0,
  val visibilityTimes: List<Long> = emptyList(),
  val isStartedInForeground: Boolean = true,
) {
  /**
   * Each visibility time closes the current slice, and the next slice opens one millisecond later.
   * For example, start 0, times [10, 20] and a foreground start give (fg 0–10), (bg 11–20), (fg
   * 21–lastRealtime).
   */
  fun toSlices(): List<TimeSlice> {
    val slices = mutableListOf<TimeSlice>()
    var isInForeground = isStartedInForeground
    var start = startRealtime

    for (end in visibilityTimes) {
      slices += TimeSlice(isInForeground, start, end)
      isInForeground = !isInForeground
      start = end + 1
    }

    slices += TimeSlice(isInForeground, start, lastRealtime)

    return slices
  }

  /**
   * This reduces to lastUptime minus startUptime, so sleep is removed: 1000 ms of realtime with
   * 600 ms of uptime gives 600 ms.
   */
  val activeDuration: Duration get() {
    val elapsedTime = lastRealtime - startRealtime
    val sleepDuration = elapsedTime - (lastUptime - startUptime)
    return (elapsedTime - sleepDuration).toDuration(DurationUnit.MILLISECONDS)
  }

  /**
   * Returns foreground first, then background. Intervals run from one timestamp to the next with
   * no 1 ms gap, so start 0, times [10, 30] and end 50 with a foreground start give 30 ms
   * foreground and 20 ms background.
   */
  fun splitDurations(): Pair<Duration, Duration> {
    if (visibilityTimes.isEmpty()) {
      val elapsedTime = lastRealtime - startRealtime
      return if (isStartedInForeground) {
        elapsedTime.toDuration(DurationUnit.MILLISECONDS) to Duration.ZERO
      } else {
        Duration.ZERO to elapsedTime.toDuration(DurationUnit.MILLISECONDS)
      }
    }

    var fgTimeMs = 0L
    var bgTimeMs = 0L
    var isForeground = isStartedInForeground
    var previousTime = startRealtime

    for (timestamp in visibilityTimes) {
      val duration = timestamp - previousTime
      if (isForeground) {
        fgTimeMs += duration
      } else {
        bgTimeMs += duration
      }
      isForeground = !isForeground
      previousTime = timestamp
    }

    // Add remaining time from last visibility toggle to end
    val remainingDuration = lastRealtime - previousTime
    if (isForeground) {
      fgTimeMs += remainingDuration
    } else {
      bgTimeMs += remainingDuration
    }

    return fgTimeMs.toDuration(DurationUnit.MILLISECONDS) to bgTimeMs.toDuration(DurationUnit.MILLISECONDS)
  }

  val realtimeDuration: Duration get() = (lastRealtime - startRealtime).toDuration(DurationUnit.MILLISECONDS)

  /**
   * isStartedInForeground is not checked, so a default dump counts as zero whichever way it
   * started.
   */
  val isZero: Boolean
    get() = startRealtime == 0L &&
      startUptime == 0L &&
      lastRealtime == 0L &&
      lastUptime == 0L &&
      visibilityTimes.isEmpty()
}
