/*
 * Keeps at most capacity entries in a LinkedHashMap whose insertion order doubles as recency
 * order, evicting the first key when full.
 */
package ru.pelraro.synolio.internal.cache

internal class LruCache<K, V> private constructor(
  private val capacity: Int,
  private val storage: LinkedHashMap<K, V> = linkedMapOf<K, V>()
) : MutableMap<K, V> by storage {

  constructor(capacity: Int) : this(capacity, LinkedHashMap<K, V>(capacity, 0.75f))

  override fun get(key: K): V? {
    // Reinserting a hit moves it to the end.
    return storage.remove(key)?.also { v -> storage[key] = v }
  }

  override fun put(key: K, value: V): V? {
    if (capacity <= 0) return null

    remove(key)

    if (storage.size >= capacity) {
      // For capacity 2 holding a then b, putting c drops a.
      remove(keys.first())
    }

    return storage.put(key, value)
  }

  override fun putAll(from: Map<out K, V>) {
    from.forEach { (k, v) -> put(k, v) }
  }
}
