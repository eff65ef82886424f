/*
 * Associates a DI context with an arbitrary object without keeping that object alive. Entries sit
 * in a WeakHashMap, and each value is also a weak reference that is enqueued once its owner is
 * collected. getOrCreateContext drains that queue under DiGraph.lock before its lookup, clearing
 * the contexts of owners that vanished without removeContext.
 */
package app.di.context

import di.graph.DiGraph
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class WeakRefDiContextStorage(private val diContextFactory: DiContextFactory) {

    private val holders = WeakHashMap<Any, DiContextHolderRef>()
    private val queue = ReferenceQueue<Any>()

    // Clears contexts whose owners were collected without being removed first.
    fun expungeStaleEntries() {
        // poll does not block, so the loop ends as soon as the queue is empty.
        while (true) {
            val reference = queue.poll() ?: return
            val holder = reference as DiContextHolderRef
            if (!holder.isCleared()) {
                holder.context.clear()
            }
        }
    }

    fun removeContext(obj: Any): DiContext? {
        synchronized(DiGraph.lock) {
            // The removed context is returned without being cleared; marking the holder stops a
            // later dequeue from clearing it.
            return holders.remove(obj)?.apply {
                markCleared()
            }?.context
        }
    }

    fun getOrCreateContext(obj: Any): DiContext {
        synchronized(DiGraph.lock) {
            expungeStaleEntries()

            return holders.getOrPut(obj) {
                val context = diContextFactory.createContext()
                DiContextHolderRef(obj, queue, context)
            }.context
        }
    }

    private class DiContextHolderRef(
        referent: Any,
        queue: ReferenceQueue<in Any>,
        val context: DiContext,
    ) : WeakReference<Any>(referent, queue) {
        private var cleared: Boolean = false

        fun markCleared() {
            cleared = true
        }

        fun isCleared() = cleared
    }
}
