/*
 * Models an authorization outcome: Success carries the email, auth URL, base params and Yandex
 * token pair, while AuthError2 subtypes name the failures.
 */
package auth5

sealed class AuthResult2 {
	data class Success(
		val email: String,
		val authUrlWithQuery: String,
		val baseParams: List<Pair<String, String>>,
		val yandexAccessToken: String,
		val yandexRefreshToken: String
	) : AuthResult2()

	/**
	 * AuthError2 is open, not sealed, so a when over it needs an else branch.
	 */
	open class AuthError2 : AuthResult2() {
		data object UnknownError : AuthError2()
		data object NoEmail : AuthError2()
		data object NetworkException2 : AuthError2()
		data object UserBlockedError : AuthError2()
		data object AuthorizationCodeEmpty : AuthError2()
		data object ImapFailed : AuthError2()
		data class ApiError(val swaStatus: Int) : AuthError2()
	}
}
