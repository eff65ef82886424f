package auth

import java.util.concurrent.locks.ReentrantLock

class LockedRunner {

    /**
     * Fair lock, so blocked callers acquire it in arrival order.
     */
    private val lock = ReentrantLock(true)

    /**
     * Runs [function] if the lock is free; otherwise waits until the current holder
     * releases it and returns without running [function].
     */
    fun runExclusive(function: () -> Unit) {
        try {
            // Only the caller that wins tryLock runs function; the others only wait.
            if (lock.tryLock()) {
                function()
            } else {
                lock.lock()
            }
        } finally {
            lock.unlock()
        }
    }
}
