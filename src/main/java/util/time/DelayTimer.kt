package util.time

/**
 * Tracks elapsed time from construction and provides a suspending delay that lasts
 * until at least [delay] milliseconds have passed since then.
 */
class DelayTimer(
    private val delay: Long = 1500L
) {
    private val startTime = System.currentTimeMillis()

    suspend fun awaitDelay() {
        val remaining = remainingDelay()
        if (remaining > 0) {
            kotlinx.coroutines.delay(remaining)
        }
    }

    fun remainingDelay(): Long {
        val elapsed = System.currentTimeMillis() - startTime
        return (delay - elapsed).coerceAtLeast(0L)
    }
}
