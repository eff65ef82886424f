/*
 * An OkHttp interceptor that repeats a request after any IOException or 5xx response, sleeping
 * between attempts for whatever delay a BackOffPolicy returns. A fresh policy is created for each
 * intercept call, so delays never carry over from one request to the next. With the default
 * maxRetries of 3, a request is sent at most four times. The sleep blocks the calling thread.
 */
package app.net.retry

import android.util.Log
import app.backoff.BackOffPolicy
import app.backoff.ExponentialBackOff
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class RetryWithBackoffInterceptor @JvmOverloads constructor(
    private val backOffProvder: () -> BackOffPolicy = { ExponentialBackOff() },
    private val maxRetries: Int = MAX_RETRY
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val backOff = backOffProvder.invoke()
        var attempt = 0
        while (true) {
            try {
                val request = chain.request()
                val response = chain.proceed(request)
                // Once retries run out, a 5xx response is returned to the caller as-is rather than
                // thrown.
                if (!isServerError(response) || attempt >= maxRetries) {
                    return response
                }
                // The failed response is closed before the request is sent again, so its
                // connection is released.
                response.close()
            } catch (e: IOException) {
                if (attempt >= maxRetries) {
                    throw e
                }
            }
            val delayMillis = backOff.getNextBackOff()
            Log.w(
                "RetryWithExponentialBackoffInterceptor",
                "Request failed, " + attempt + " retry with " + delayMillis + " delay"
            )
            try {
                Thread.sleep(delayMillis)
                attempt++
            } catch (e: InterruptedException) {
                // The interrupt flag is restored before rethrowing, so callers can still see the
                // interruption.
                Thread.currentThread().interrupt()
                throw e
            }
        }
    }

    private fun isServerError(response: Response): Boolean {
        return response.code in 500..599
    }

    private companion object {
        private const val MAX_RETRY = 3
    }
}
