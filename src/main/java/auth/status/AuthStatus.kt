/*
 * Auth status is either None or Required, which holds an email.
 */
package auth.status

sealed class AuthStatus {
    data object None : AuthStatus() {
        override fun toString(): String = "None"
    }

    data class Required(
        val email: String
    ) : AuthStatus()
}
