/*
 * Sealed auth result: a failure wraps an AuthError2, and a success exposes its token through
 * getToken; both keep an optional domain.
 */
package app.auth.result2

sealed class AuthOutcome {
    class AuthFailure(private val error: AuthError2, private val domain: String?) : AuthOutcome()

    class AuthSuccess2(private val token: String, private val domain: String?) : AuthOutcome() {

        fun getToken(): String {
            return token
        }
    }
}
