/*
 * Sealed authorization outcome type; Redirect carries a redirect URL string.
 */
package auth.outcome

sealed interface AuthResult2 {

    class Redirect(val redirectUrl: String) : AuthResult2
}
