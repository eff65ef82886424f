package api.retry

import com.vk.api.external.anonymous.AnonymousTokenRefresher
import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.api.sdk.N_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.chain.d_2
import com.vk.api.sdk.exceptions.VKApiException

/**
 * Retry wrapper around token retries: if a nested [chain] throws a VK web auth
 * error indicating an expired or invalid anonymous token, this chain refreshes
 * the anonymous token and runs the nested chain again. Any other failures are
 * rethrown to the invoker.
 *
 * Default retry count is **1**: if the nested chain fails with
 * `anonymous_token_has_expired` or `invalid_anonymous_token`, `AnonymousTokenRetryChain`
 * refreshes the token and runs the nested chain once more.
 *
 * @param manager manager passed to the base chain.
 * @param retryCount maximum number of additional attempts (default 1). `0` means
 * no retries; a negative value means the nested chain is not run at all.
 * @param chain nested invocation wrapped with anonymous token refresh logic.
 */
public class AnonymousTokenRetryChain<T>(
    manager: N_2,
    private val retryCount: Int = 1,
    private val chain: d_2<out T>
) : d_2<T>(manager) {

    /**
     * Executes the nested [chain]; on anonymous token invalidation errors, refreshes the token and retries until [retryCount] is exceeded.
     *
     * @param args invocation arguments passed down the chain
     * @return typed response from the nested chain
     */
    override fun a(args: c_2): T {
        // One refresher is shared across all attempts of this call.
        val tokenRetriever = AnonymousTokenRefresher(b())
        // The range is inclusive, so retryCount 1 gives two attempts in total; a negative count
        // gives an empty range and goes straight to the final throw.
        for (retries in 0..retryCount) {
            try {
                // Runs before every attempt, including the first, ahead of the nested chain.
                tokenRetriever.b()
                return chain.a(args)
            } catch (e: VKWebAuthException) {
                // Only the two anonymous token error codes lead to a refresh and another pass; any
                // other code is rethrown at once.
                when (e.a()) {
                    "anonymous_token_has_expired" -> tokenRetriever.f(true, null)
                    "invalid_anonymous_token" -> tokenRetriever.f(false, null)
                    else -> throw e
                }
            }
        }
        // Reached only when every attempt ended in one of the two token errors, or when no attempt
        // ran.
        throw VKApiException("Can't complete request - anonymous token refresh limit exceeded")
    }
}
