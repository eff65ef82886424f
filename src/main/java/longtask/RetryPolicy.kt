/*
 * Decides whether a failed long task may be tried again, based on the error and an attempt count
 * kept inside the policy.
 */
package longtask

import java.util.concurrent.atomic.AtomicInteger

sealed class RetryPolicy {

    internal abstract fun shouldRetry(error: Throwable): Boolean

    /**
     * Разрешает повтор, пока checker принимает ошибку и число попыток меньше times.
     */
    class LimitedRetryPolicy(
        private val times: Int,
        private val checker: (error: Throwable) -> Boolean
    ) : RetryPolicy() {

        /**
         * Shared by all calls on this instance and never reset, so one policy object counts across
         * every error it sees.
         */
        private val attemptCounter = AtomicInteger()

        /**
         * The checker runs first; only accepted errors bump the counter. With times = 3, accepted
         * errors give true, true, then false.
         */
        override fun shouldRetry(error: Throwable): Boolean {
            return checker(error) && attemptCounter.incrementAndGet() < times
        }

    }
}
