/*
 * OkHttp interceptor that retries a request after an IOException or a 5xx response. Between
 * attempts it sleeps for the interval from a BackOffPolicy that is created fresh for each
 * intercepted call. Each attempt is timed and reported to RequestAnalytics under the request URL.
 * When maxRetries is reached, the last response is returned or the last IOException is rethrown.
 */
package net.torbeto

import app.backoff.BackOffPolicy
import app.backoff.ExponentialBackOff
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.pelraro.util.log.InternalLogger

class RetryInterceptor(
    private val logger: (String, Exception) -> Unit,
    private val backOffProvider: () -> BackOffPolicy = { defaultBackOff() },
    private val maxRetries: Int = 3,
    private val analytics: RequestAnalytics,
) : Interceptor {

    // Adapts an InternalLogger into the logging lambda by calling its w method, and keeps the
    // default back-off and the default limit of 3 retries.
    constructor(logger: InternalLogger, analytics: RequestAnalytics) : this(
        { string, exception -> logError(logger, string, exception) },
        analytics = analytics,
    )

    private companion object {
        private fun defaultBackOff(): BackOffPolicy {
            return ExponentialBackOff()
        }

        private fun logError(logger: InternalLogger, string: String, exception: Exception) {
            logger.w(string, exception)
        }
    }

    private fun Response.isServerError(): Boolean {
        return code in 500..599
    }

    private fun Interceptor.Chain.proceedTimed(): Response {
        val start = System.nanoTime()
        val request = request()
        val response = proceed(request)
        // Integer division truncates nanoseconds to whole milliseconds, so 2,999,999 ns is
        // reported as 2 ms.
        val durationMilliseconds = (System.nanoTime() - start) / 1000000
        analytics?.onRequestTimed(durationMilliseconds, request.url.toString())
        return response
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // A new policy for every call keeps back-off intervals from growing across unrelated
        // requests.
        val backOff = backOffProvider()
        var attemptCount = 0
        while (true) {
            try {
                val response = chain.proceedTimed()
                // With maxRetries 3, attempts run at attemptCount 0, 1, 2 and 3, so there are at
                // most four attempts, and the fourth result is returned even if it is a 5xx.
                if (!response.isServerError() || attemptCount >= maxRetries) {
                    return response
                }
                // The rejected 5xx response is closed before retrying so that its body and
                // connection are released.
                response.close()
            } catch (exception: IOException) {
                logger("Unable to perform request. Attempts count = $attemptCount.", exception)
                if (attemptCount >= maxRetries) {
                    throw exception
                }
            }
            val backOffSleepTime = backOff.getNextBackOff()
            try {
                Thread.sleep(backOffSleepTime)
                attemptCount++
            } catch (e: InterruptedException) {
                // The thread's interrupt flag is restored before rethrowing, so callers up the
                // stack still see the interrupt.
                Thread.currentThread().interrupt()
                throw e
            }
        }
    }
}
