/*
 * Intercepts requests: calls to trusted hosts are redirected to the policy's API host, and
 * transient network errors are recovered from. On such an error the policy is refreshed and the
 * request retried once. If the refresh or the retry fails, the policy is disabled and one final
 * attempt is made, and that attempt's failure is thrown with the first error suppressed.
 * Non-transient errors are rethrown at once.
 */
package com.vk.superapp.networkpolicy

import app.util.AppLogger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class TlsRetryInterceptor(
    private val state: NetworkPolicyHolder,
    private val forceRefresh: () -> Unit,
    private val refreshAfterNetworkFailure: () -> Boolean,
    private val disablePolicy: () -> Unit,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(rewriteHost(request, state.policy))
        } catch (error: IOException) {
            if (!error.isTransientNetworkError()) throw error
            if (refreshAfterNetworkFailure()) {
                try {
                    // state.policy is read again, so the retry uses whatever policy the refresh
                    // installed.
                    return chain.proceed(rewriteHost(request, state.policy))
                } catch (retryError: IOException) {
                    if (!retryError.isTransientNetworkError()) throw retryError
                    AppLogger.logWarning("[Network Policy] retry failed, switching to the default API domain")
                }
            } else {
                AppLogger.logWarning("[Network Policy] refresh failed, switching to the default API domain")
            }
            // Last attempt after falling back to the default API domain.
            disablePolicy()
            try {
                return chain.proceed(rewriteHost(request, state.policy))
            } catch (retryError: IOException) {
                retryError.addSuppressed(error)
                throw retryError
            }
        }
        // Any 5xx triggers a refresh. Other failures trigger one only when there is no policy and
        // the host is trusted, for example a 404 from a trusted host while no policy is held.
        if (response.code >= 500 || (!response.isSuccessful && state.policy == null && state.isTrustedHost(response.request.url.host))) {
            forceRefresh()
        }
        return response
    }

    // Points requests to trusted hosts at the policy's API host, or the default one without a policy.
    private fun rewriteHost(request: Request, policy: ValidatedPolicy?): Request {
        if (state.isTrustedHost(request.url.host)) {
            // When both hosts are null, the request goes out unchanged.
            val host = policy?.apiHost ?: state.apiHost
            if (host != null && request.url.host != host) {
                return request.newBuilder().url(request.url.newBuilder().host(host).build()).build()
            }
        }
        return request
    }
}
