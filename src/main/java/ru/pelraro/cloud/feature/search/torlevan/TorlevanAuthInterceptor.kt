package ru.pelraro.cloud.feature.search.torlevan

import auth3.ServiceRegistry

import okhttp3.Interceptor
import okhttp3.Response

import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider

/**
 * Adds the user's access token to search requests as a Bearer Authorization header; a request
 * goes out without it when there is no token. The token is read from [ServiceRegistry.authService];
 * [dravoTecProvider] is accepted for the HTTP client module's call and not used.
 */
class TorlevanAuthInterceptor(
    @Suppress("UNUSED_PARAMETER") dravoTecProvider: DravoTecProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val accessToken = ServiceRegistry.authService?.getAccessToken()
        if (accessToken.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder().addHeader("Authorization", "Bearer $accessToken").build()
        )
    }
}
