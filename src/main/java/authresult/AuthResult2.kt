/*
 * Models the outcome of an authentication attempt. It is one of three kinds: a success carrying
 * the email, URL, parameters and Google tokens; a migrant-registration requirement; or a failure.
 * Callers can match these exhaustively with when.
 */
package authresult

sealed class AuthResult2 {
    data class Success(
        val email: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val googleAccessToken: String,
        val googleRefreshToken: String
    ) : AuthResult2()

    /**
     * Для цього email потрібна реєстрація через migrant flow.
     */
    data class MigrantRegistrationRequired(
        val migrantToken: String,
        val email: String
    ) : AuthResult2()

    /**
     * Failure is open, so failure kinds can also be subclassed elsewhere, and a when over Failure
     * alone therefore needs an else branch.
     */
    open class Failure : AuthResult2() {

        data object NoEmailFailure : Failure()

        data object UserBlockedFailure : Failure()

        data object UnknownFailure : Failure()

        data object ScopesNotProvided : Failure()

        data class ApiError(val swaStatus: Int) : Failure()

        data object ImapFailure : Failure()

        data object NetworkFailure : Failure()
    }
}
