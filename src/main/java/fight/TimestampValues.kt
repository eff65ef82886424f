package fight

object TimestampValues {
    /** [value] carrying [timestamp]. */
    @JvmStatic
    fun withTimestamp(value: ConfigValue, timestamp: Long): ConfigValue = TimestampedValue(value, timestamp)
}
