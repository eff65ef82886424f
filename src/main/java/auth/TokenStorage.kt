/*
 * Holds an auth token and can refresh, validate and clear it.
 */
package auth

interface TokenStorage {

    fun refresh()
    fun isTokenValid(): Boolean
    fun setToken(token: String)
    fun clear()
    fun getToken(): String?
}
