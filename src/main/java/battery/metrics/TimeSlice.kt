package battery.metrics

/**
 * A stretch of realtime clock (start..end, in ms) the app spent wholly in the foreground or in the
 * background.
 */
data class TimeSlice(val isInForeground: Boolean, val start: Long, val end: Long)
