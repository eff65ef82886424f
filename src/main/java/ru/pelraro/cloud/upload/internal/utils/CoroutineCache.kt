/*
 * Memoizes a map from the first caller's suspend computation; the mutex makes concurrent callers
 * wait, then reuse it.
 */
package ru.pelraro.cloud.upload.internal.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class CoroutineCache<K, V : Any> {
    private val mutex = Mutex()

    private var state: CacheState<K, V> = CacheState.Uninitialized

    suspend fun getOrCompute(compute: suspend () -> Map<K, V>): Map<K, V> = mutex.withLock {
        when (val currentState = state) {
            is CacheState.Uninitialized -> {
                val newData = compute()
                // An empty result is cached too, as Empty; if compute throws, state stays
                // Uninitialized and the next call retries.
                state = if (newData.isEmpty()) CacheState.Empty else CacheState.InitializedData(newData)
                newData
            }
            is CacheState.Empty -> emptyMap()
            is CacheState.InitializedData -> currentState.data
        }
    }
}
