/*
 * Sets the User-Agent header of every request to the provider's value, replacing any header of
 * that name already set.
 */
package ru.pelraro.cloud.data.api

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.pelraro.cloud.utils.UserAgentProvider

internal class UserAgentInterceptor(
    private val userAgentProvider: UserAgentProvider
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // The provider is read on each request, so a changed value applies to later calls.
        builder.header("User-Agent", userAgentProvider.userAgent)
        return chain.proceed(builder.build())
    }

    companion object {
        const val MAX_RETRY_COUNT = 8
    }
}
