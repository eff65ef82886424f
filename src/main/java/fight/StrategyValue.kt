package fight

/**
 * Leaf value with no compare behaviour; build it through of.
 */
class StrategyValue private constructor(
    private val value: String
) : ConfigValue {

    /**
     * Always throws; callers must not ask a StrategyValue to compare.
     */
    override fun compareWith(strategy: Int, other: ConfigValue?): Int {
        throw IllegalStateException("String value cannot fight, strategy: $strategy")
    }

    override fun getValue(): String = value

    companion object {
        @JvmStatic
        fun of(value: String) = StrategyValue(value)
    }
}
