/*
 * Keeps the latest server time in a shared singleton, and the nested interceptor updates it from
 * each response's X-Timestamp header.
 */
package ru.pelraro.cloud.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Перехватывает заголовок X-Timestamp из сетевых ответов и сохраняет время сервера.
 */
object TimeServerHelper {
    var serverTime: Long = 0
        private set

    internal fun setServerTime(time: Long) {
        serverTime = time
    }

    class TimeServerInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            // X-Timestamp: 1737363008.969316
            val newTime: Long? = response.header("X-Timestamp")?.replace(".", "")?.toLongOrNull()
            if (newTime != null) {
                setServerTime(newTime)
            }
            return response
        }
    }
}
