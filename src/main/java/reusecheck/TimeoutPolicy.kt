package reusecheck

/**
 * Bounds the timeout a reuse check waits for; implementations clamp the requested milliseconds.
 */
interface TimeoutPolicy {
    fun coerceTimeout(timeoutMs: Long): Long
}
