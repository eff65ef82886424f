package vk.auth.brivazo

import reusecheck.TimeoutPolicy

class BrivaZoTimeoutPolicy : TimeoutPolicy {

    // Clamps the timeout to the range 0..3000 ms.
    override fun coerceTimeout(timeoutMs: Long): Long {
        // -5 becomes 0, 5000 becomes 3000.
        return minOf(maxOf(timeoutMs, 0L), 3_000L)
    }
}
