/*
 * OkHttp interceptor that retries a request after a 403. It first checks that the request carried
 * a Bearer token, then obtains a new token from AppTokenExpiredInteractor and resends with the
 * rewritten Authorization header. The builder made from the original request is reused, so each
 * resend keeps the other headers. runBlocking holds the OkHttp thread while the token is
 * refreshed.
 */
package team.vk.cloud.core.services.network

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import team.vk.cloud.core.domain.AppTokenExpiredInteractor

class ErrorResponseInterceptor(
    private val appTokenExpiredInteractor: AppTokenExpiredInteractor
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        var oldToken = chain.request().headers["Authorization"]?.substringAfter("Bearer ")
        var response = chain.proceed(request.build())
        var attemps = 0
        // On 403 the token is refreshed and the request retried, at most 4 times
        while (response.code in 400..500) {
            // Any other code in 400..500 leaves the loop at once. Five 403s in a row give four
            // resends and return the fifth reply.
            if (response.code == 403 && oldToken != null && ++attemps < 5) {
                // A request that carried no Authorization header is returned without a refresh
                // or resend.
                oldToken?.let {
                    oldToken = runBlocking {
                        appTokenExpiredInteractor.onTokenExpired(oldToken = oldToken!!)
                    }
                }
                request.apply {
                    removeHeader("Authorization")
                    addHeader("Authorization", "Bearer $oldToken")
                }.build()
                // The previous reply is closed before resending so its connection can be released.
                response.close()
                response = chain.proceed(request.build())
            } else {
                break
            }
        }
        return response
    }
}
