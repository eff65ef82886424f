/*
 * Authorization outcome holding a message string not exposed outside.
 */
package auth.outcome

internal class MessageResult(private val message: String) : AuthResult2
