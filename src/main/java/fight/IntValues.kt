package fight

object IntValues {
    @JvmStatic
    fun wrap(value: Int): ConfigValue = PlainValue(value.toString())

    /** The stored number; 0 for the empty value or text that is not a number. */
    @JvmStatic
    fun read(value: ConfigValue): Int = value.getValue()?.trim()?.toIntOrNull() ?: 0
}
