package timeutils

/**
 * Converts a configured time value for comparison; the value is kept in the unit it is given in.
 */
object TimeComparator {
    fun convert(value: Long): Long = value
}
