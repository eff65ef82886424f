/*
 * Rewrites requests aimed at the placeholder thumbnail host onto a real host from Dispatcher,
 * after checking that the user is authorized, then sends the request and turns 415 and 422
 * responses into IOExceptions. Resolution failures are rethrown as IOException too. Other requests
 * go through unchanged but still count toward the thumbnail analytics event.
 */
package ru.pelraro.cloud.data.api

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

import auth.AuthManager
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.net.exceptions.ImageBrokenException
import ru.pelraro.cloud.net.exceptions.ImageUnSupportException
import ru.pelraro.cloud.network.exceptions.NoAuthException
import ru.pelraro.cloud.settings.Dispatcher
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.ThumbProcessor
import logging.Logger

class MediaInterceptor : Interceptor {
    companion object {
        val BASE_FAKE_URL = "https://" + ThumbProcessor.thumbHost
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var url = request.url

        // A call that is already cancelled skips the rewrite and proceeds with the original
        // request.
        if (url.toString().startsWith(BASE_FAKE_URL) && !chain.call().isCanceled()) {
            // Lets Dispatcher poll for cancellation while it resolves the host.
            val cancelInterface = {
                chain.call().isCanceled()
            }
            val dispatcherRunCatching = runCatching {
                // A missing value, or any value other than "true", selects getThumbUrl.
                if (url.getBooleanQueryParam("iThumb"))
                Dispatcher.getIThumbUrl(cancelInterface)
                else Dispatcher.getThumbUrl(cancelInterface)
            }

            // Wrapping the failure in IOException lets OkHttp report it as an ordinary call
            // failure. Past this line only success remains, so the isSuccess check always passes.
            dispatcherRunCatching.exceptionOrNull()?.let { throw IOException(it) }
            if (dispatcherRunCatching.isSuccess) {
                val realUrl = dispatcherRunCatching.getOrThrow()

                val authInfo = AuthManager.authInfo!!
                if (authInfo.isAuthorized.not()) {
                    throw NoAuthException("AuthInterceptor: user is not authorized")
                }
                // Resolves realUrl against the placeholder url. A null builder means it could not
                // be parsed.
                val newUrl = url.newBuilder(realUrl)
                    ?: throw RuntimeException("No parse url: $url")

                // carry the path and query of the placeholder url over to the real host
                for (pathPart in url.n()) {
                    newUrl.b(pathPart)
                }
                newUrl.g(url.f())

                newUrl
                    .c("User-Agent", CloudSettings.getInstance().userAgent)
                    .c("token", authInfo.accessToken)
                    .c("client_id", CloudSettings.getInstance().clientId)
                    .B("gl")
                    .B("iThumb")
                url = newUrl.build()
            }
            request = request.newBuilder().url(url).build()
        }

        Analytics.getInstance().onThumbRequest()

        val response = chain.proceed(request)

        // The response is closed before throwing so its connection is released, and the
        // exception's cause tells callers which status came back.
        if (response.code == 415) {
            Logger.debug(this, "[THUMB] Response 415 ignore")
            response.close()
            throw IOException("Thumb server http error: 415", ImageUnSupportException("Thumb server http error: 415"))
        } else if (response.code == 422) {
            Logger.debug(this, "[THUMB] Response 422 unsupported")
            response.close()
            throw IOException("Thumb server http error: 422", ImageBrokenException("Thumb server http error: 422"))
        }

        return response
    }

    /**
     * parseBoolean gives true only for a case-insensitive "true", and an absent parameter gives
     * false.
     */
    private fun HttpUrl.getBooleanQueryParam(param: String): Boolean =
        java.lang.Boolean.parseBoolean(queryParameter(param))
}
