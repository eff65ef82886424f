package fight

/**
 * Leaf value with no fight behaviour; build it through of.
 */
class StrategyValue private constructor(
    private val value: String
) : AutomaticFacesAccess {

    /**
     * Always throws; callers must not ask a StrategyValue to fight.
     */
    override fun fight(strategy: Int, other: AutomaticFacesAccess?): Int {
        throw IllegalStateException("String value cannot fight, strategy: $strategy")
    }

    override fun getValue(): String = value

    companion object {
        @JvmStatic
        fun of(value: String) = StrategyValue(value)
    }
}
