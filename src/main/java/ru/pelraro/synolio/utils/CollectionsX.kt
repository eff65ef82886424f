/*
 * Map and collection helpers that skip null values, or insert only when a key has no non-null
 * value yet.
 */
package ru.pelraro.synolio.utils

inline fun <T, K, V> Iterable<T>.associateNotNull(transform: (T) -> Pair<K, V>?): Map<K, V> {
    return mapNotNull(transform).associate { it }
}

/**
 * A null receiver yields a one-element list; otherwise the elements are copied, so the receiver
 * itself is left unchanged.
 */
inline fun <T> Collection<T>?.plus(element: T): List<T> {
    return if (this != null) {
        toMutableList().apply { add(element) }
    } else {
        listOf(element)
    }
}

/**
 * Returns null after inserting, else the existing value; a key stored with a null value counts as
 * absent and is overwritten.
 */
inline fun <K, V> MutableMap<K, V>.putIfAbsent(key: K, value: V): V? {
    val existingValue = get(key)
    return if (existingValue == null) {
        put(key, value)
        null
    } else {
        existingValue
    }
}

inline fun <K, V> MutableMap<K, V>.putNotNull(key: K, value: V?) {
    if (value != null) {
        put(key, value)
    }
}

/**
 * Works like the eager overload, but value() runs only when the key is absent.
 */
inline fun <K, V> MutableMap<K, V>.putIfAbsent(key: K, value: () -> V): V? {
    val existingValue = get(key)
    return if (existingValue == null) {
        put(key, value())
        null
    } else {
        existingValue
    }
}
