/*
 * Picks the retry interceptor. When analytics is supplied, it returns the timing RetryInterceptor
 * with default back-off and retry limit; otherwise it returns a RetryWithBackoffInterceptor built
 * with no arguments.
 */
package net.torbeto

import app.net.retry.RetryWithBackoffInterceptor
import okhttp3.Interceptor
import ru.pelraro.util.log.InternalLogger

object RetryInterceptorFactory {
    fun create(logger: InternalLogger, requestDurationAnalytics: RequestAnalytics?): Interceptor {
        return if (requestDurationAnalytics != null) {
            RetryInterceptor(logger, requestDurationAnalytics)
        } else {
            RetryWithBackoffInterceptor()
        }
    }
}
