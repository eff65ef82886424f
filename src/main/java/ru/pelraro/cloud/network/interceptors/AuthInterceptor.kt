package ru.pelraro.cloud.network.interceptors

import auth3.ServiceRegistry
import okhttp3.Interceptor
import okhttp3.Response
import ru.pelraro.cloud.network.exceptions.NoAuthException

/**
 * Authorizes cloud API calls with the user's access token as the "access_token" query parameter.
 * Calls marked with a "liteauth" parameter or auth_required=NONE, and calls that carry their own access_token (the
 * sign-in's user info requests), may go out without a stored session; the liteauth mark is removed.
 */
class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val authService = ServiceRegistry.authService
        val liteAuth = request.url.queryParameter("liteauth") != null || request.url.queryParameter("auth_required") == "NONE" ||
            request.url.queryParameter("access_token") != null
        if (authService?.isAuthorized() != true && !liteAuth) {
            throw NoAuthException("AuthInterceptor: user is not authorized")
        }
        val url = request.url.newBuilder().removeAllQueryParameters("liteauth")
        val token = authService?.getAccessToken()
        if (!token.isNullOrEmpty() && request.url.queryParameter("access_token") == null) {
            url.addQueryParameter("access_token", token)
        }
        return chain.proceed(request.newBuilder().url(url.build()).build())
    }
}
