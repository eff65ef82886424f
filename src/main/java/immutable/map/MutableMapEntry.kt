/*
 * Holds a mutable value for an entry that a builder iterator hands out.
 */
package immutable.map

internal class MutableMapEntry<K, V>(private val parentIterator: MapBuilderIterator<K, V>, key: K, value: V) :
    SimpleMapEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {
    private var currentValue: V = value

    override val value: V
        get() = currentValue

    fun setCurrentValue(newValue: V) {
        currentValue = newValue
    }

    /**
     * Updates the local value and writes it back through the iterator, then returns the previous
     * value.
     */
    override fun setValue(newValue: V): V {
        val result = value
        setCurrentValue(newValue)
        parentIterator.put(key, newValue)
        return result
    }
}
