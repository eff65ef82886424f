package app.ratelimit

/**
 * Retry backoff algorithm
 */
internal interface RetryBackoff {
    /**
     * Implementations may block the calling thread before the next attempt.
     */
    fun acquire(maxRetryCount: Int, maxRetryTime: Long)
}
