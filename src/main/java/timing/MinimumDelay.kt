package timing

import android.os.SystemClock
import kotlinx.coroutines.delay

/**
 * Counts from construction; await() suspends until at least minMillis have passed since then.
 */
class MinimumDelay(private val minMillis: Long) {
    private val startedAt = SystemClock.elapsedRealtime()

    suspend fun await() {
        val left = minMillis - (SystemClock.elapsedRealtime() - startedAt)
        if (left > 0) delay(left)
    }
}
