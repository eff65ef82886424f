// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// A companion that finds an enum value by its key, with a default.
package org.readium.r2.shared.util

open class f_2<K, E>(private val values: Array<E>, private val keySelector: (E) -> K, private val default: E) {
    fun get(key: K?): E? = values.firstOrNull { keySelector(it) == key }

    fun getOrDefault(key: K?): E = get(key) ?: default
}
