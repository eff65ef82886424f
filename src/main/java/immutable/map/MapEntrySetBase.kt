/*
 * Sends contains and remove through abstract entry-typed hooks and answers false for a null
 * element.
 */
package immutable.map

internal abstract class MapEntrySetBase<E : Map.Entry<K, V>, K, V> :
    AbstractMutableSet<E>() {

    fun containsEntry(element: E) = element?.let { containsEntryImpl(it) } ?: false
    abstract fun containsEntryImpl(element: Map.Entry<K, V>): Boolean

    /**
     * Final so that subclasses change lookup only through containsEntryImpl.
     */
    final override fun contains(element: E) = containsEntry(element)

    fun removeEntry(element: E) = element?.let { removeEntryImpl(it) } ?: false
    abstract fun removeEntryImpl(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: E) = removeEntry(element)
}
