package app.timer

import kotlinx.coroutines.delay

class DelayTimer(private val delayMs: Long) {
    private var startTimeMs: Long = 0

    // Suspends for whatever is left of delayMs since the last markStart().
    suspend fun waitRemaining() {
        // Elapsed time since markStart(); with no prior markStart() the start is 0, so the delta
        // is huge and nothing is waited.
        val realDelta = System.currentTimeMillis() - startTimeMs
        // A negative delta means the clock moved backwards; no wait happens then.
        if (realDelta >= 0) {
            if (delayMs >= realDelta) {
                delay(delayMs - realDelta)
            }
        }
    }

    suspend fun markStart() {
        startTimeMs = System.currentTimeMillis()
    }
}
