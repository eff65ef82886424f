/*
 * Supplies coroutine dispatchers backed by dedicated single-thread executors, with a lazily
 * created dispatcher for sequential work.
 */
package com.obvator.welritec.paylibplatform.impl.coroutines

import app.dispatchers2.DispatcherProvider
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

internal class DispatcherProviderImpl : DispatcherProvider {

    // Dispatcher backed by a single "sequentialWork" thread, created on first access
    private val sequentialDispatcher by lazy {
        createSingleThreadDispatcher("sequentialWork")
    }

    /**
     * Each call creates a new executor and thread, so separate calls get independent dispatchers;
     * the thread factory gives any replacement thread the same name.
     */
    fun createSingleThreadDispatcher(
        threadName: String
    ): CoroutineDispatcher {
        val dispatcher =
            Executors.newSingleThreadExecutor { runnable ->
                Thread(runnable, threadName)
            }
        return dispatcher.asCoroutineDispatcher()
    }
}
