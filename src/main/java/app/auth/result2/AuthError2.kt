/*
 * Sealed authentication errors: a fixed captcha-cancellation error, plus two message errors whose
 * cause is either optional or must be passed.
 */
package app.auth.result2

sealed class AuthError2(private val message: String, private val cause: Throwable?)  {

    class CaptchaCancelledError : AuthError2("You've cancelled the captcha flow", null)

    class OptionalCauseAuthError(message: String, error: Throwable? = null) : AuthError2(message, error)

    class CausedAuthError(message: String, error: Throwable?) : AuthError2(message, error)
}
