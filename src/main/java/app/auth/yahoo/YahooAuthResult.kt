/*
 * Describes the outcome of a Yahoo sign-in: either the account data and tokens, or one of several
 * error kinds.
 */
package app.auth.yahoo

sealed class YahooAuthResult {
    /**
     * Plain class, not a data class, so results with equal fields are not equal.
     */
    class YahooAuthData(
        val email: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val yahooAccessToken: String,
        val yahooRefreshToken: String,
    ) : YahooAuthResult()

    /**
     * Open, so the nested error kinds can extend it.
     */
    open class YahooAuthError : YahooAuthResult() {
        object TimeoutError : YahooAuthError()
        object ServerError2 : YahooAuthError()
        data object UserBlocked : YahooAuthError()
        data object ImapFailed : YahooAuthError()
        /**
         * Keeps the raw response body for callers to inspect.
         */
        data class ApiError(val body: String) : YahooAuthError()
    }
}
