/*
 * Models a preflight call's outcome: a success with e-mails, a preflight token and its expiry, or
 * one of three error kinds.
 */
package auth.model

sealed interface PreflightResult {
    data class Success(
        val emails: List<String>,
        val preflightToken: String,
        val expiresIn: Int
    ) : PreflightResult

    sealed class PreflightError : PreflightResult {
        data class ApiError(val swaStatus: Int?) : PreflightError()
        data object NetworkError : PreflightError()
        data object UnknownError : PreflightError()
    }
}
