/*
 * Authorization outcome that wraps a throwable for failed attempts.
 */
package auth.outcome

internal class ErrorResult(val throwable: Throwable) : AuthResult2
