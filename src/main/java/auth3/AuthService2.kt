/*
 * Reports whether the user is authorized and supplies an access token that may be null.
 */
package auth3

interface AuthService2 {
    fun isAuthorized(): Boolean
    fun getAccessToken(): String?
}
