/*
 * Appends the auth_required and param_host_symbol query parameters, taken from the constructor
 * values, to every request URL before passing it on.
 */
package ru.pelraro.cloud.data.api

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UrlParamsInterceptor(
    private val tokenType: String,
    private val urlReplace: String
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder = request.url.newBuilder()
        // The encoded variant adds the values without escaping them, and a parameter already in
        // the URL is appended again rather than replaced.
        builder.addEncodedQueryParameter("auth_required", tokenType)
        builder.addEncodedQueryParameter("param_host_symbol", urlReplace)

        val newRequest: Request = request.newBuilder()
            .url(builder.build())
            .build()
        return chain.proceed(newRequest)
    }
}
