/*
 * Retries successful responses whose JSON body carries its own status of 403. Each blocked
 * response is reported, followed by a wait on AuthorizationWaiter; the response is then closed and
 * the request sent again, until maxRetry retries are used. After that the last blocked response is
 * returned, and the limit is logged to analytics. Any non-200 body status is sent as a
 * vpn_detect_error packet. Exceptions are tracked as in the other interceptors, skipping
 * IOExceptions whose message starts with "cancel", and are then rethrown.
 */
package ru.pelraro.cloud.data.api

import java.io.IOException
import kotlin.collections.mapOf
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import app.analytics.refreshtoken.RefreshTokenAnalytics.AuthSyncAnalytics
import app.analytics.refreshtoken.RefreshTokenAnalytics.InterceptorAnalytics
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.utils.AuthorizationWaiter
import vk.team.cloud.logger.facade.CloudLogger

class VpnDetectInterceptor(
    private val maxRetry: Int
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return proceedWithRetry(
                chain = chain,
                maxRetry = maxRetry
            )
        } catch (ex: Exception) {
            // Only an IOException with a message starting with "cancel" in any case goes
            // untracked.
            val message = ex.message
            if (ex !is IOException || message == null) {
                Analytics.getInstance().trackRequestFail(ex, chain.request().url.toUrl())
            } else if (!message.toLowerCaseUs().startsWith("cancel")) {
                Analytics.getInstance().trackRequestFail(ex, chain.request().url.toUrl())
            }
            throw ex
        }
    }

    // The body carries its own JSON status; 403 there means the request was blocked
    private fun isVpnBlocked(response: Response): Boolean {
        try {
            // peekBody copies the whole body without consuming it, so the caller can still read
            // the returned response.
            val responseBody = response.peekBody(Long.MAX_VALUE).string()
            val responseBodyJson = JSONObject(responseBody)
            // A missing status reads as 0, so it is reported as a non-200 status but does not
            // count as blocked.
            val status = responseBodyJson.optInt("status")
            if (status != 200) {
                val body = responseBodyJson.optString("body", "")
                reportPacket(
                    ReportDsl.namedWithParams(
                        "vpn_detect_error",
                        mapOf(
                            "status" to "$status",
                            "body" to body
                        )
                    )
                )
            }
            // Only 403 triggers a retry; other non-200 statuses are reported and returned.
            if (status == 403) {
                return true
            }
        } catch (ignore: Exception) {
        }
        // This is also reached when the body is not a JSON object, so an unparseable body counts
        // as not blocked.
        return false
    }

    private fun waitForAuthorization(requestUrl: HttpUrl) {
        CloudLogger.logDebug(
            tag = VpnDetectInterceptor::class.java.getName(),
        ) { waitMessage() }
        AuthSyncAnalytics.logSyncScheduled(url = requestUrl.host)
        try {
            AuthorizationWaiter.getInstance()
                .requestAuthorizationAndWait(requestUrl.toString())
            AuthSyncAnalytics.logSyncSuccess(url = requestUrl.host)
        } catch (ex: InterruptedException) {
            AuthSyncAnalytics.logSyncFailure(url = requestUrl.host)
            // The RuntimeException escapes the loop, and intercept tracks it and rethrows it.
            throw RuntimeException(ex)
        }
        CloudLogger.logDebug(
            tag = VpnDetectInterceptor::class.java.getName(),
        ) { authCompletedMessage() }
    }

    private fun waitMessage(): String {
        return "VpnErrorResponseInterceptor: wait authorization..."
    }

    private fun authCompletedMessage(): String {
        return "VpnErrorResponseInterceptor: authorization completed!"
    }

    private fun proceedWithRetry(chain: Interceptor.Chain, maxRetry: Int): Response {
        var retry: Boolean
        var retryCount = 0
        var response: Response
        do {
            response = chain.proceed(chain.request())
            // isSuccessful covers only HTTP 2xx; an HTTP 403 status line is passed through without
            // any body check.
            if (response.isSuccessful && isVpnBlocked(response)) {
                retry = true
                val requestUrl = response.request.url
                // With maxRetry 3, blocked responses one to three each wait and retry and the
                // fourth stops the loop, giving up to four attempts.
                retryCount++
                if (retryCount > maxRetry) {
                    InterceptorAnalytics.logMaxRetry(requestUrl.host, maxRetry)
                    reportRetryExceeded(requestUrl)
                    // break returns the fourth blocked response still open, for the caller to read
                    // and close.
                    break
                }
                waitForAuthorization(requestUrl)
                // The response is closed only after the wait, just before the next proceed reuses
                // the chain.
                response.close()
            } else {
                retry = false
            }
        } while (retry)
        return response
    }

    private fun reportRetryExceeded(url: HttpUrl) {
        Analytics.getInstance().trackAuthorizationFails(mapOf("Url" to url.host))
    }
}
