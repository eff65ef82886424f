package fight

object LongValues {
    /**
     * [value] stamped with the time it is set (ms): long entries are the timestamped kind (type 2),
     * stored as "value:ts" and merged by their timestamps.
     */
    @JvmStatic
    fun wrap(value: Long): ConfigValue = TimestampedValue(PlainValue(value.toString()), System.currentTimeMillis())

    /** The stored number; 0 for the empty value or text that is not a number. */
    @JvmStatic
    fun read(value: ConfigValue): Long = value.getValue()?.trim()?.toLongOrNull() ?: 0L
}
