package fight

/**
 * The kind of a remote-config entry's value: 0 flag (boolean), 1 int, 2 long carried with a
 * timestamp, 3 text.
 */
interface ValueType {
    fun getValueType(): Int
}
