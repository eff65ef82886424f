/*
 * Read-only key/value pair that is equal to any Map.Entry with equal key and value.
 */
package immutable.map

/**
 * A simple implementation of Map.Entry.
 */
internal open class SimpleMapEntry<K, out V>(
    override val key: K,
    open override val value: V
) : Map.Entry<K, V> {

    override fun equals(other: Any?): Boolean = other is Map.Entry<*, *>
            && other.key == key
            && other.value == value

    /**
     * XOR of both hashes, with null counting as 0, as the Map.Entry contract defines.
     */
    override fun hashCode(): Int = (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)

    override fun toString(): String = "$key=$value"
}
