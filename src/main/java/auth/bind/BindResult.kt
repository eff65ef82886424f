/*
 * Outcome of a bind: a token on success, or the throwable on failure.
 */
package auth.bind

sealed interface BindResult {
    class BindSuccess(val bindToken: String) : BindResult
    class BindFailure(val throwable: Throwable) : BindResult
}
