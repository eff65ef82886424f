/*
 * Redirects thumbnail requests to a dispatcher host and turns two thumbnail error statuses into
 * IOExceptions. For an HTTPS request on the thumbnail host whose call is not cancelled, it looks
 * up a dispatcher endpoint and requires an authorized session. It then rewrites the URL onto that
 * endpoint with user agent, token and client id parameters. Every request, redirected or not, goes
 * through proceedWithAnalytics and the 415/422 checks.
 */
package ru.pelraro.cloud.data.api

import auth3.ServiceRegistry
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.net.exceptions.ImageBrokenException
import ru.pelraro.cloud.net.exceptions.ImageUnSupportException
import ru.pelraro.cloud.network.exceptions.NoAuthException
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.UserAgentProvider
import vk.team.cloud.logger.facade.CloudLogger

class ThumbAuthInterceptor(private val userAgentProvider: UserAgentProvider) : Interceptor {

    companion object;

    /**
     * Adds no token parameter when there is no auth service or no access token.
     */
    private fun HttpUrl.Builder.addTokenParam() {
        ServiceRegistry.authService?.getAccessToken()?.let { token ->
            addQueryParameter("token", token)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var url = chain.request().url

        if (url.toString().startsWith("https://" + ThumbProcessor.thumbHost) && !chain.call().isCanceled()) {
            runCatching {
                // Gives the endpoint lookup the call's current cancellation state, logging each
                // time it finds the call cancelled.
                val isCancelledDispatcher = {
                    chain.call().isCanceled().also {
                        if (it) CloudLogger.logDebug(Boolean::class.java.name) {
                            "Dispatcher is cancelled!"
                        }
                    }
                }
                // Only a query value of true, in any case, selects the iThumb endpoint; an absent
                // or other value uses the regular one.
                if (url.hasQueryFlag("iThumb")) {
                    HostUrls.getIThumbUrl(isCancelledDispatcher, userAgentProvider)
                } else {
                    HostUrls.getThumbUrl(isCancelledDispatcher, userAgentProvider)
                }
            }.onFailure {
                // Lookup failures leave as an IOException with the original as cause.
                throw IOException(it)
            }.onSuccess { dispatcherEndpoint ->
                if (!ServiceRegistry.authService!!.isAuthorized()) {
                    // This throw runs after runCatching has returned, so it reaches the caller as
                    // is rather than being wrapped in an IOException.
                    throw NoAuthException("AuthInterceptor: user is not authorized")
                } else {
                    url = url.buildOnThumbUrl(dispatcherEndpoint)
                        .build()
                }
            }

            request = request.newBuilder()
                .url(url)
                .build()
        }

        val response = chain.proceedWithAnalytics(request)

        // Both statuses are thrown instead of returned, with a cause type that lets callers tell
        // the two apart.
        when (response.code) {
            415 -> {
                CloudLogger.logDebug(tag = ThumbAuthInterceptor::class.java, forceLog = true) {
                    "[THUMB] Response 415 ignore"
                }
                throw IOException("Thumb server http error: 415", ImageUnSupportException("Thumb server http error: 415"))
            }
            422 -> {
                CloudLogger.logDebug(tag = ThumbAuthInterceptor::class.java, forceLog = true) {
                    "[THUMB] Response 422 unsupported"
                }
                throw IOException("Thumb server http error: 422", ImageBrokenException("Thumb server http error: 422"))
            }
        }
        return response
    }

    /**
     * Counts one request per intercept call, before it is sent.
     */
    private fun Interceptor.Chain.proceedWithAnalytics(request: Request): Response {
        Analytics.getInstance().trackRequestsNumber()
        return proceed(request)
    }

    private fun HttpUrl.hasQueryFlag(flag: String): Boolean = queryParameter(flag).toBoolean()

    /**
     * Resolves dispatcherUrl against this URL, appends the original path segments after the
     * dispatcher's path, and copies the original query over the dispatcher's. For example,
     * dispatcher path /d and original path /a/b with query iThumb=true&gl=1&x=2 give /d/a/b with
     * x=2 plus User-Agent, token and client_id, since gl and iThumb are removed last.
     */
    private fun HttpUrl.buildOnThumbUrl(dispatcherUrl: String): HttpUrl.Builder {
        val builder = newBuilder(
            dispatcherUrl
        ) ?: throw RuntimeException("No parse url: $this")

        pathSegments.forEach(builder::addPathSegment)

        builder
            .encodedQuery(encodedQuery)
            .addQueryParameter("User-Agent", userAgentProvider.userAgent)
        builder.addTokenParam()
        builder.addQueryParameter("client_id", Preferences.getInstance().getClientId())
            .removeAllQueryParameters("gl")
            .removeAllQueryParameters("iThumb")
        return builder
    }
}
