/*
 * Shared thread-tracking wrappers around the standard dispatchers, used by the tracker to find a
 * named coroutine's thread.
 */
package ru.pelraro.cloud.library.utils.init

import kotlinx.coroutines.Dispatchers

object ThreadRegistry {
    val ioDispatcher = ThreadTrackingDispatcher(Dispatchers.IO)
    val mainDispatcher = ThreadTrackingDispatcher(Dispatchers.Main)
    val defaultDispatcher = ThreadTrackingDispatcher(Dispatchers.Default)

    /**
     * Checks main, then default, then IO, and returns null when no running block has that name.
     */
    fun findThreadByKey(key: String): Thread? {
        val thread = mainDispatcher.threads[key]
            ?: defaultDispatcher.threads[key]
        return thread ?: ioDispatcher.threads[key]
    }
}
