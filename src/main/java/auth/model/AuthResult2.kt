/*
 * Models the result of an authentication attempt as a closed set of cases: a success carrying
 * tokens, user id and base parameters, typed errors, no accounts, or a blocked user with its
 * reason and fail URL.
 */
package auth.model

sealed interface AuthResult2 {
    data class Success(
        val login: String,
        val authUrl: String,
        val vkAccessToken: String,
        val silentToken: String,
        val userId: Long,
        val baseParams: List<Pair<String, String>>
    ) : AuthResult2

    sealed class AuthError2 : AuthResult2 {
        /**
         * The status is nullable, so an API error may carry no code.
         */
        data class ApiError(val swaStatus: Int?) : AuthError2()
        data object NetworkError : AuthError2()
        data object UnknownError : AuthError2()
        data object NoFailUrlError : AuthError2()
        data object NoCredentialsError : AuthError2()
    }

    data object NoAccounts : AuthResult2

    data class BlockedUser(
        val userId: Long,
        val vkAccessToken: String,
        val authError: String,
        val blockReason: String,
        val failUrl: String
    ) : AuthResult2
}
