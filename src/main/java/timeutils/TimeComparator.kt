package timeutils

/**
 * Passes a configured time value on for comparison: [convert] returns the value unchanged (no unit
 * conversion), and nothing is compared here.
 */
object TimeComparator {
    fun convert(value: Long): Long = value
}
