package fight

/**
 * A remote-config value held as its raw string; two values of one entry are merged by comparing
 * them under the entry's merge strategy.
 */
interface ConfigValue {
    /**
     * -1 when this (local) value wins, 1 when [other] (the server's) wins, anything else leaves
     * both as they are.
     */
    fun compareWith(strategy: Int, other: ConfigValue?): Int

    /** The raw string; null for the empty value, which clears a stored entry. */
    fun getValue(): String?

    companion object {
        /** The empty value: storing it removes the entry. */
        @JvmStatic
        fun empty(): ConfigValue = PlainValue(null)

        @JvmStatic
        fun empty(type: ValueType): ConfigValue = empty()

        /**
         * [value] of an entry of [type]; with a [timestamp] the value carries it (the "value:ts"
         * form of type 2 entries).
         */
        @JvmStatic
        fun create(type: ValueType, value: String?, timestamp: Long?): ConfigValue {
            val plain = PlainValue(value)
            return if (timestamp != null) TimestampedValue(plain, timestamp) else plain
        }

        /**
         * The value sent for an entry that has none yet: false for flags (type 0), 0 for numbers
         * (types 1 and 2), an empty string for text (type 3).
         */
        @JvmStatic
        fun defaultFor(type: ValueType): ConfigValue = when (type.getValueType()) {
            0 -> BooleanValues.wrap(false)
            1, 2 -> PlainValue("0")
            else -> StrategyValue.of("")
        }
    }
}

/** A value without a timestamp; it does not take part in comparison merges. */
internal class PlainValue(private val value: String?) : ConfigValue {

    override fun compareWith(strategy: Int, other: ConfigValue?): Int = 0

    override fun getValue(): String? = value

    override fun toString(): String = value.toString()
}
