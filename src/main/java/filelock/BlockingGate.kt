/*
 * Counts active block() holders under the object's monitor and refuses new ones while the blocked
 * flag is set; each successful block() is paired with one unblock().
 */
package filelock

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class BlockingGate(
    private val closeAction: () -> Unit
) {
    private val blockCount = AtomicInteger()
    private val blocked = AtomicBoolean()

    fun block(): Boolean =
        synchronized(this) {
            if (!isBlocked) {
                blockCount.incrementAndGet()
                return true
            }
            return false
        }

    fun unblock() {
        synchronized(this) {
            blockCount.decrementAndGet()

            // Example: one block() and then two unblock() calls bring the count to -1, and this
            // throws IllegalStateException.
            check(blockCount.get() >= 0) {
                "Unbalanced call to unblock() detected."
            }
        }
    }

    private val isBlocked: Boolean
        get() = blocked.get()
}
