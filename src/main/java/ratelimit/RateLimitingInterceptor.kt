package ratelimit

import app.ratelimit.RetryBackoff
import com.vk.core.extensions.cacheOf
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Класс [RateLimitingInterceptor] представляет собой [Interceptor],
 * который ограничивает количество запросов к серверу VK API в единицу времени.
 */
internal class RateLimitingInterceptor(
    private val rateLimit: RateLimit,
    private val backoff: RetryBackoff
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request counts as an API call when it carries its request tag, or when its first path segment is
        // "method".
        val isApiRequest = request.cacheOf != null || request.url.pathSegments.getOrNull(0) == "method"

        return if (isApiRequest) {
            // Only API calls are throttled, and throttling happens before proceed so the wait
            // comes before the request is sent.
            backoff.acquire(rateLimit.allowedRequests, rateLimit.timeWindow)
            chain.proceed(request)
        } else {
            chain.proceed(request)
        }
    }

    /**
     * Класс представляет собой типизированную настройку ограничения запросов ([RateLimitingInterceptor]).
     *
     * Настройки, в которых на один запрос приходится меньше 150 millis,
     * заменяются значениями по умолчанию.
     */
    class RateLimit(allowedRequestsInWindow: Int, requestsTimeWindow: Long) {
        val allowedRequests: Int
        val timeWindow: Long

        init {
            // Integer division gives the average millis per request, e.g. 3000 / 20 = 150, which
            // is exactly the minimum and is kept. A zero allowedRequestsInWindow throws
            // ArithmeticException here.
            if (requestsTimeWindow / allowedRequestsInWindow < API_REQUESTS_MIN_TIME_INTERVAL) {
                allowedRequests = DEFAULT_ALLOWED_REQUESTS
                timeWindow = DEFAULT_TIME_WINDOW
            } else {
                allowedRequests = allowedRequestsInWindow
                timeWindow = requestsTimeWindow
            }
        }

        companion object {
            private const val DEFAULT_ALLOWED_REQUESTS: Int = 20
            /**
             * The defaults also give 150 millis per request, so they pass the same check.
             */
            private const val DEFAULT_TIME_WINDOW: Long = 3000L
            private const val API_REQUESTS_MIN_TIME_INTERVAL: Long = 150L
        }
    }
}
