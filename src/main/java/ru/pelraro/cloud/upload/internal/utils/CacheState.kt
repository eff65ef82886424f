/*
 * Cache states: not yet filled, filled with a non-empty map, or filled but empty.
 */
package ru.pelraro.cloud.upload.internal.utils

internal sealed class CacheState<out K, out V> {
    object Uninitialized : CacheState<Nothing, Nothing>()
    data class InitializedData<K, V>(val data: Map<K, V>) : CacheState<K, V>()
    object Empty : CacheState<Nothing, Nothing>()
}
