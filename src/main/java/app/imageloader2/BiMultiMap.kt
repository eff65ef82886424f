/*
 * Keeps a two-way mapping where each value belongs to at most one key and a key can hold many
 * values. Every method that changes state is synchronized and updates both maps, so they stay in
 * step. put moves a value away from its previous key. A key whose set becomes empty is removed, so
 * getValues then returns null.
 */
package app.imageloader2

import java.util.HashMap
import java.util.HashSet

class BiMultiMap<K : Any, V : Any> {

    private val keyToValues = HashMap<K, MutableSet<V>>()
    private val valueToKey = HashMap<V, K>()

    @Synchronized
    fun getValues(key: K): MutableSet<V>? {
        // Returns the stored set itself, not a copy.
        return keyToValues.get(key)
    }

    @Synchronized
    fun put(key: K, value: V) {
        val oldKey = valueToKey.get(value)
        if (oldKey != null) {
            val oldSet = keyToValues.get(oldKey)
            oldSet?.remove(value)
            if (oldSet != null && oldSet.size == 0) {
                keyToValues.remove(oldKey)
            }
        }
        val newSet = keyToValues.get(key)
        if (newSet != null) {
            newSet.add(value)
        } else {
            val newSet = HashSet<V>(1)
            newSet.add(value)
            keyToValues.put(key, newSet)
        }
        valueToKey.put(value, key)
    }

    @Synchronized
    fun removeValue(value: V): K? {
        val key = valueToKey.get(value)
        if (key != null) {
            val set = keyToValues.get(key)
            set?.remove(value)
            if (set != null && set.size == 0) {
                keyToValues.remove(key)
            }
        }
        valueToKey.remove(value)
        return key
    }

    override fun toString(): String {
        return keyToValues.size.toString() + " " + valueToKey.size.toString()
    }
}
