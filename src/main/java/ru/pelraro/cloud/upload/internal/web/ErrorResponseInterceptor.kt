package ru.pelraro.cloud.upload.internal.web

import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import ru.pelraro.cloud.upload.AppLocator

/**
 * Refreshes the bearer token and retries, but only on 403. With maxRetry 3 it sends at most 3
 * requests. With 1 or less it sends one.
 */
internal class ErrorResponseInterceptor(private val maxRetry: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
		var token = chain.request().headers["Authorization"]?.substringAfter("Bearer ")
		var tryCount = 0
		while (true) {
			val response = chain.proceed(request)
			val serverError = response.code in 400..500

			if(!serverError || response.code != HttpURLConnection.HTTP_FORBIDDEN) return response

			tryCount++
			// A request sent with no Bearer header is returned as is, without a refresh or resend.
			if (tryCount >= maxRetry || token == null) return response
			// Closes the rejected response before the refresh, which may throw.
			response.close()
			token?.let {
				token = runBlocking { AppLocator.locator().appUserApi().refreshToken(it) }
			}


			request = request.newBuilder()
				.removeHeader("Authorization")
				.addHeader("Authorization", "Bearer $token")
				.build()
		}
    }

    companion object
}
