/*
 * A reference-counted holder of one started HandlerThread. Each call to acquire must be matched by
 * a call to release, and the thread quits when the count returns to zero. The fast path takes no
 * lock.
 */
package com.vk.core.sensor.extensions

import android.os.HandlerThread

import java.util.concurrent.atomic.AtomicInteger

class SharedHandlerThread(
    private val threadName: String
) {
    @Volatile
    private var handlerThread: HandlerThread? = null
    private val refCount = AtomicInteger()

    fun acquire(): HandlerThread {
        // Without a lock, this path only raises a count that is already positive, then checks that
        // the thread was not replaced meanwhile. If it was, release undoes the extra count and the
        // locked path runs.
        handlerThread?.also {
            var count = refCount.get()
            while (count > 0) {
                if (refCount.compareAndSet(count, count + 1)) {
                    if (handlerThread === it) return it
                    release()
                    break
                }
                count = refCount.get()
            }
        }
        // Under the lock, the existing thread is reused, or a new one is created and started, and
        // this caller is counted in either case.
        return synchronized(this) {
            handlerThread?.also {
                refCount.incrementAndGet()
                return@synchronized it
            } ?:createHandlerThread().also {
                handlerThread = it
                refCount.incrementAndGet()
            }
        }
    }

    fun release() {
        handlerThread ?: run {
            refCount.decrementAndGet()
            return
        }
        synchronized(this) {
            // Example: with two holders, the first release lowers the count to 1 and the second
            // lowers it to 0, which quits the thread.
            if (refCount.decrementAndGet() == 0) {
                handlerThread?.quit()
                handlerThread = null
            }
        }
    }

    private fun createHandlerThread(): HandlerThread =
        HandlerThread(threadName).also { it.start() }
}
