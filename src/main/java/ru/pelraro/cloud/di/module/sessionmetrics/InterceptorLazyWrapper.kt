/*
 * Defers creating the wrapped OkHttp interceptor until the first request, resolving it through
 * dagger Lazy on each intercept.
 */
package ru.pelraro.cloud.di.module.sessionmetrics

import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.Response

class InterceptorLazyWrapper<T : Interceptor>(
    private val originalInterceptor: Lazy<T>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return originalInterceptor.get().intercept(chain)
    }
}
