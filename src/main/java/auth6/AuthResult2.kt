/*
 * Two outcomes of a domain check: success with an OAuth flag, or unsupported with a message.
 */
package auth6

sealed class AuthResult2 {
    data class Success(val isDomainUseOauth: Boolean) : AuthResult2()
    data class NotSupported(val message: String) : AuthResult2()
}
