/*
 * Stamps each outgoing request with the auth service's bearer token and strips the liteauth query
 * parameter. When the service reports no authorization and no liteauth parameter is present, it
 * throws NoAuthException before anything reaches the network.
 */
package ru.pelraro.cloud.data.api

import auth3.ServiceRegistry

import okhttp3.Interceptor
import okhttp3.Response

import ru.pelraro.cloud.network.exceptions.NoAuthException

class AuthHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var requestBuilder = chain.request()
        val registry = ServiceRegistry
        // A liteauth parameter with any value, even an empty one, lets the request through while
        // unauthorized.
        if (!registry.authService!!.isAuthorized() && requestBuilder.url.queryParameter("liteauth") == null) {
            throw NoAuthException("AuthInterceptor: user is not authorized")
        }
        val builder = requestBuilder.newBuilder()
        // Removes every liteauth occurrence, e.g. "/x?liteauth=1&a=2" becomes "/x?a=2".
        requestBuilder.url.newBuilder()
            .removeAllQueryParameters("liteauth")
            .build()
            .also { builder.url(it) }

        val accessToken = registry.authService!!.getAccessToken()
        // With a null or empty token the request proceeds without an Authorization header.
        if(!accessToken.isNullOrEmpty()) {
            builder.addHeader("Authorization", "Bearer $accessToken")
        }
        requestBuilder = builder.build()
        return chain.proceed(requestBuilder)
    }
}
