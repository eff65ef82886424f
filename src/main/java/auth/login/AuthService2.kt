/*
 * Defines saving and reading a tsaCookie, stored separately for each login.
 */
package auth.login

interface AuthService2 {
    suspend fun saveTsaCookie(login: String, tsaCookie: String)
    suspend fun getTsaCookie(login: String): String?

}
