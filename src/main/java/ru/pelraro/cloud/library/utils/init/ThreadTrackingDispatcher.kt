/*
 * Wraps another dispatcher and, while each dispatched block runs, maps the coroutine's name to the
 * thread running it.
 */
package ru.pelraro.cloud.library.utils.init

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName

class ThreadTrackingDispatcher(private val delegate: CoroutineDispatcher) : CoroutineDispatcher() {
    private val threadsByName = ConcurrentHashMap<String, Thread>()

    val threads: ConcurrentHashMap<String, Thread> get() = threadsByName

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        delegate.dispatch(context) {
            runWithThreadTracking(context, block)
        }
    }

    private fun runWithThreadTracking(context: CoroutineContext, runnable: Runnable) {
        val coroutineName = context[CoroutineName.Key]
        // Unnamed coroutines are keyed by the runnable's hash code instead.
        val coroutineKey = coroutineName?.name ?: runnable.hashCode().toString()
        threadsByName[coroutineKey] = Thread.currentThread()
        runnable.run()
        // The entry lasts only while this block runs, so a suspended coroutine has none until it
        // is dispatched again, and blocks with the same name share one entry.
        threadsByName.remove(coroutineKey)
    }
}
