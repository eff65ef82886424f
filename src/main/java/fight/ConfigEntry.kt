package fight

/**
 * A remote-config entry: its name on the server, its value type and its merge strategy.
 */
interface ConfigEntry : ValueType {
    fun getRemoteName(): String

    fun getType(): Int

    fun getMergeStrategy(): Int

    /** The value type is the entry's type. */
    override fun getValueType(): Int = getType()
}
