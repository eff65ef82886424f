package fight

object LongValues {
    @JvmStatic
    fun wrap(value: Long): ConfigValue = PlainValue(value.toString())

    /** The stored number; 0 for the empty value or text that is not a number. */
    @JvmStatic
    fun read(value: ConfigValue): Long = value.getValue()?.trim()?.toLongOrNull() ?: 0L
}
