/*
 * Models an authorization outcome: Success carries the email, auth URL, base query parameters and
 * two tokens, while the Failure subtypes name each failure reason.
 */
package auth.result

/**
 * Sealed result type of the authorization flow.
 */
sealed class AuthResult2 {

    data class Success(
        val email: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val outlookAccessToken: String,
        val outlookRefreshToken: String
    ) : AuthResult2()

    /**
     * Failure is open, not sealed, so a when over its subtypes needs an else branch.
     */
    open class Failure : AuthResult2() {
        data object NoEmail : Failure()
        data object ImapFailed : Failure()
        data object UserBlockedError : Failure()
        /**
         * ApiError is the only failure that carries a value, swaStatus.
         */
        data class ApiError(val swaStatus: Int) : Failure()
        data object AuthorizationCodeEmpty : Failure()
        data object NetworkException : Failure()
        data object UnknownError : Failure()
    }
}
