package app.ratelimit

import android.os.SystemClock
import kotlin.concurrent.withLock
import java.util.ArrayDeque
import java.util.concurrent.locks.ReentrantLock

/**
 * Request Rate Limiter. Implementation of request throttling
 */
internal object RequestRateLimiter : RetryBackoff {
    private val requestTimes: ArrayDeque<Long> = ArrayDeque()
    /**
     * Fair lock, so blocked callers get slots in roughly arrival order.
     */
    private val lock: ReentrantLock = ReentrantLock(true)

    /**
     * resize queue of request times
     */
    private fun resizeQueue(maxRequest: Int) {
        lock.withLock {
            resizeTimestamps(maxRequest)
        }
    }

    /**
     * resize queue of request times
     */
    private fun resizeTimestamps(maxRequest: Int) {
        if (maxRequest == requestTimes.size) return
        else if (maxRequest > requestTimes.size) {
            repeat(maxRequest - requestTimes.size) {
                // Zero timestamps are far in the past, so new slots never force a wait.
                requestTimes.addFirst(0)
            }
        } else {
            repeat(requestTimes.size - maxRequest) {
                // Shrinking drops the oldest timestamps first.
                requestTimes.removeFirst()
            }
        }
    }

    /**
     * Acquire next slot
     */
    private fun acquireSlot(maxRetryCount: Int, maxRetryTime: Long) {
        resizeQueue(maxRetryCount)
        val currentTime: Long = SystemClock.elapsedRealtime()
        requestTimes.addLast(currentTime)
        // The queue keeps maxRetryCount entries; the dropped oldest entry bounds the window. E.g.
        // limit 1000 ms, oldest 400 ms ago: waits 600 ms.
        val toWait = maxRetryTime - (currentTime - requestTimes.removeFirst())
        if (toWait > 0) {
            // With maxRetryCount 0 the oldest entry is the current time, so the full maxRetryTime
            // is waited.
            Thread.sleep(toWait)
            // Record the time the request actually proceeds, not when it arrived.
            if (requestTimes.pollLast() != null) {
                requestTimes.addLast(SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Acquire next slot under the lock
     */
    override fun acquire(maxRetryCount: Int, maxRetryTime: Long) {
        lock.withLock {
            acquireSlot(maxRetryCount, maxRetryTime)
        }
    }
}
