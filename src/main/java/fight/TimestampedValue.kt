package fight

/**
 * A value together with the time it was set; of two timestamped values under merge strategy 1
 * the later one wins.
 */
class TimestampedValue(
    private val base: ConfigValue,
    val timestamp: Long,
) : ConfigValue {

    override fun compareWith(strategy: Int, other: ConfigValue?): Int {
        if (strategy != 1 || other !is TimestampedValue) return 0
        return when {
            timestamp > other.timestamp -> -1
            timestamp < other.timestamp -> 1
            else -> 0
        }
    }

    override fun getValue(): String? = base.getValue()

    override fun toString(): String = "${getValue()}:$timestamp"
}
