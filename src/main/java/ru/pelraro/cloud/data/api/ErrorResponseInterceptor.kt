/*
 * Runs each request in a retry loop that reacts to the response code. A 403 either refreshes the
 * token through AuthRepository or blocks until AuthorizationWaiter reports authorization, then
 * closes the response and sends the request again. A 429 is retried the same way when a remote
 * parameter allows it. 400, 401 and other codes up to 500 go to analytics unless the lazily read
 * remote flag disables that. An exception from the loop is tracked as a request failure, unless it
 * is an IOException whose message starts with "cancel", and is then rethrown.
 */
package ru.pelraro.cloud.data.api

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import app.analytics.refreshtoken.RefreshTokenAnalytics.AuthSyncAnalytics
import app.analytics.refreshtoken.RefreshTokenAnalytics.InterceptorAnalytics
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ProgressEvent2
import ru.pelraro.cloud.service.repositories.AuthRepository
import ru.pelraro.cloud.utils.AuthorizationWaiter
import ru.pelraro.cloud.utils.RemoteParamsHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

/**
 * maxRetry caps the 403 and 429 responses together, since both branches share one counter;
 * externalScope supplies the context that the blocking token refresh runs in.
 */
class ErrorResponseInterceptor(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val authRepository: AuthRepository,
    private val externalScope: CoroutineScope,
    private val maxRetry: Int
) : Interceptor {

    // When set, HTTP error responses are not reported to analytics
    private val remoteFlag by lazy {
        // The flag is read once, on the first report, so later changes to the remote parameter do
        // not reach this instance.
        loadRemoteFlag()
    }

    private val isRemoteEnabled: Boolean
        get() = remoteFlag

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return requestWithRetry(
                chain = chain,
                maxRetry = maxRetry
            )
        } catch (ex: Exception) {
            val message = ex.message
            // An exception that is not an IOException, or has no message, is always tracked; an
            // IOException message such as "Canceled" is skipped because the comparison is made in
            // lower case.
            if (ex !is IOException || message == null) {
                Analytics.getInstance().trackRequestFail(ex, chain.request().url.toUrl())
            } else if (!message.lowercase(Locale.getDefault()).startsWith("cancel")) {
                Analytics.getInstance().trackRequestFail(ex, chain.request().url.toUrl())
            }
            // The exception is rethrown so the OkHttp caller still sees the failure after it is
            // tracked.
            throw ex
        }
    }

    private fun loadRemoteFlag(): Boolean {
        return RemoteParamsHelper.isHttpErrorReportDisabled()
    }

    private fun waitForAuthorization(requestUrl: HttpUrl) {
        CloudLogger.logDebug(
            tag = ErrorResponseInterceptor::class.java.getName(),
        ) { waitMessage() }
        AuthSyncAnalytics.logSyncScheduled(url = requestUrl.host)
        try {
            AuthorizationWaiter.getInstance()
                .requestAuthorizationAndWait(requestUrl.toString())
            AuthSyncAnalytics.logSyncSuccess(url = requestUrl.host)
        } catch (ex: InterruptedException) {
            AuthSyncAnalytics.logSyncFailure(url = requestUrl.host)
            // The wrapped RuntimeException is not an IOException, so intercept tracks it as a
            // request failure before rethrowing it.
            throw RuntimeException(ex)
        }
        CloudLogger.logDebug(
            tag = ErrorResponseInterceptor::class.java.getName(),
        ) { authCompletedMessage() }
    }

    private fun waitMessage(): String {
        return "NetworkTask:executeRequestWithNetworkControl wait authorization..."
    }

    private fun authCompletedMessage(): String {
        return "NetworkTask:executeRequestWithNetworkControl authorization completed!"
    }


    private fun requestWithRetry(chain: Interceptor.Chain, maxRetry: Int): Response {
        var retry = false
        var retryCount = 0
        var response: Response
        // Each pass proceeds once; the loop ends when a branch leaves retry false or returns
        // early.
        do {
            response = chain.proceed(chain.request())
            val responseCode = response.code
            // Codes from 400 through 500 inclusive are handled here; 2xx, 3xx and codes from 501
            // up are returned untouched and unreported.
            if (responseCode >= 400 && responseCode < 501) {
                when (responseCode) {
                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        val requestUrl = response.request.url
                        // With maxRetry 3, the first two 403s retry and the third is returned, so
                        // there are at most three attempts; a maxRetry of 0 or 1 returns the first
                        // 403.
                        retryCount++
                        if (retryCount >= maxRetry) {
                            InterceptorAnalytics.logMaxRetry(requestUrl.host, maxRetry)
                            reportRetryExceeded(requestUrl)
                            return response
                        }
                        // The remote parameter picks between refreshing the token directly and
                        // waiting on the shared authorization flow.
                        if (remoteParamsProvider.get().useRefreshTokenOnForbidden()) {
                            // runBlocking holds the OkHttp thread until the refresh finishes, so
                            // the retry carries the new token.
                            runBlocking(externalScope.coroutineContext) {
                                try {
                                    authRepository.requestRefreshToken(refreshTokenSource = "ErrorResponseInterceptor")
                                        .await()
                                } catch (e: IOException) {
                                    // An IOException escapes and ends the call; any other refresh
                                    // failure is ignored and the request is retried anyway.
                                    throw e
                                } catch (ignore: Exception) {

                                }
                            }
                        } else {
                            waitForAuthorization(requestUrl)
                        }
                        // The previous response must be closed before proceed is called again, or
                        // its connection stays held.
                        response.close()
                        retry = true
                    }
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        retry = false
                        reportResponse(response)
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        // A 401 is neither retried nor refreshed here; it only raises a progress
                        // event and is reported.
                        AppEventsController.sendEvent(ProgressEvent2())
                        retry = false
                        reportResponse(response)
                    }
                    429 -> {
                        if (remoteParamsProvider.get().isRetryOnTooManyRequestsEnabled()) {
                            retry = true
                            retryCount++
                            if (retryCount >= maxRetry) {
                                // Once the shared count reaches maxRetry, the 429 is returned open
                                // to the caller.
                                return response
                            }
                            response.close()
                        } else {
                            // With the parameter off, the 429 is returned without being reported.
                            retry = false
                        }
                    }
                    else -> {
                        // This branch also covers 500 and any 4xx code other than 400, 401, 403
                        // and 429.
                        retry = false
                        reportResponse(response)
                    }
                }
            } else {
                retry = false
            }
        } while (retry)
        return response
    }

    private fun reportRetryExceeded(url: HttpUrl) {
        Analytics.getInstance().trackAuthorizationFails(mapOf("Url" to url.host))
    }

    private fun reportResponse(response: Response) {
        if (isRemoteEnabled) return
        val requestUrl = response.request.url
        // The source query parameter is null when absent and is passed to analytics as is.
        val source = requestUrl.queryParameter("source")

        val url: URL = requestUrl.toUrl()
        Analytics.getInstance().trackHttpResult(response.code, url, source)
    }
}
