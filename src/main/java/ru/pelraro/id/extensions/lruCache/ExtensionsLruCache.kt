/*
 * Cache-aside lookup for LruCache: on a miss it calls the suspending loader, and only non-null
 * results are stored.
 */
package ru.pelraro.id.extensions.lruCache

import android.util.LruCache

suspend inline fun <K, V : Any> LruCache<K, V>.getOrPut(key: K, getValue: suspend (K) -> V?): V? {
    return get(key) ?: getValue(key)?.also { put(key, it) }
}
