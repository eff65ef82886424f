/*
 * Immutable hash map whose contents live in a trie under root. Reads hash the key and query the
 * root starting at shift 0. putEntry and removeKey build a new map around the changed root, or
 * return this map when nothing changed. entries, keys and values are views that wrap this map.
 */
package immutable.map

import kotlinx.collections.immutable.PersistentCollection
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.PersistentSet

open class PersistentHashMap<K, V>
internal constructor(private val root: TrieNode<K, V?>,
                      override val size: Int) : AbstractMap<K, V>(), PersistentMap<K, V> {
    companion object {
        /**
         * One empty instance serves every type pair; the unchecked cast works because it holds no
         * keys or values.
         */
        private val EMPTY = PersistentHashMap<Any?, Any?>(TrieNode.emptyNode(), 0)
        fun <K, V> empty(): PersistentHashMap<K, V> {
            @Suppress("UNCHECKED_CAST")
            return EMPTY as PersistentHashMap<K, V>
        }
    }

    /**
     * A null key hashes to 0 through Kotlin's nullable hashCode extension.
     */
    override fun containsKey(key: K): Boolean = root.containsKey(key.hashCode(), key, 0)

    override fun get(key: K): V? = root.get(key.hashCode(), key, 0)

    override fun builder() = PersistentHashMapBuilder(this)

    /**
     * A new entry view is created on each access.
     */
    final override val entries: PersistentSet<MutableMap.MutableEntry<K, V>>
        get() = createEntrySet()

    override val keys: PersistentSet<K>
        get() = PersistentHashMapKeys(this)

    fun getRoot(): TrieNode<K, V?> = root

    override val values: PersistentCollection<V>
        get() = PersistentHashMapValues(this)

    open fun putEntry(key: K, value: V): PersistentHashMap<K, V> {
        // A null result from put means the key already maps to this value, so the same map is
        // returned; otherwise size is adjusted by the node's sizeDelta.
        val newRoot = root.put(key.hashCode(), key, value, 0) ?: return this
        return PersistentHashMap(newRoot.node(), size + newRoot.sizeDelta())
    }

    open fun removeKey(key: K): PersistentHashMap<K, V> {
        val newRoot = root.remove(key.hashCode(), key, 0)
        // Identity shows no key was removed; a null root collapses to the shared empty map,
        // otherwise exactly one entry was dropped.
        if (root === newRoot) return this
        return if (newRoot == null) empty()
        else PersistentHashMap(newRoot, size - 1)
    }

    private fun createEntrySet(): PersistentSet<MutableMap.MutableEntry<K, V>> = PersistentHashMapEntries(this)
}
