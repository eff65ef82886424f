/*
 * Implements AuthService2 by passing each call straight to TsaCookieRepository, keyed by login,
 * with no caching, validation or error handling of its own.
 */
package auth.login

import auth.cookie.TsaCookieRepository

class AuthServiceImpl(
    private val repository: TsaCookieRepository,
) : AuthService2 {

    /**
     * Сохраняет tsaCookie
     */
    override suspend fun saveTsaCookie(login: String, tsaCookie: String) {
        repository.storeTsaCookie(login, tsaCookie)
    }

    /**
     * Получить сохранённые cookies
     */
    override suspend fun getTsaCookie(login: String): String? {
        // Whatever the repository returns, including null, reaches the caller unchanged.
        return repository.fetchTsaCookie(login)
    }
}
