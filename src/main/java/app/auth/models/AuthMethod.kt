/*
 * A closed set of auth methods, in which Registration has no login and the other two carry an
 * optional one.
 */
package app.auth.models

sealed class AuthMethod(open val login: String? = null) {
    data object Registration : AuthMethod()
    data class Login(override val login: String? = null) : AuthMethod(login)
    data class Odnoklassniki(override val login: String? = null) : AuthMethod(login)
}
