package fight

/**
 * A flag value, held as "1" or "0" (the server takes flags as numbers).
 */
class BooleanValue private constructor(private val value: Boolean) : ConfigValue {

    override fun compareWith(strategy: Int, other: ConfigValue?): Int = 0

    override fun getValue(): String = if (value) "1" else "0"

    override fun toString(): String = getValue()

    companion object {
        @JvmStatic
        fun of(value: Boolean): BooleanValue = BooleanValue(value)
    }
}
