package app.backoff

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Jobs 1 and 30: the delay between retries of the auth SDK's requests (RetryInterceptor, RetryWithBackoffInterceptor)
 * and of push-token requests (RequestRetryComponent) comes from ExponentialBackOff.
 */
class ExponentialBackOffTest {

    /** Each delay is the last one times the scale factor, capped at the maximum and never below the initial delay. */
    @Test
    fun delayGrowsByScaleUpToMaxAndNeverFallsBelowInitial() {
        val growing = ExponentialBackOff(initialBackOff = 100, maxBackOff = 500, standardDeviation = 0, scaleFactor = 2.0)
        val shrinking = ExponentialBackOff(initialBackOff = 100, maxBackOff = 500, standardDeviation = 0, scaleFactor = 0.5)

        assertEquals(listOf(200L, 400L, 500L, 500L), List(4) { growing.getNextBackOff() })
        assertEquals(listOf(100L, 100L), List(2) { shrinking.getNextBackOff() })
    }
}
