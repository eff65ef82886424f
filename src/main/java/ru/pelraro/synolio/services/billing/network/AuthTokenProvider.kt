/*
 * Supplies a bearer token and refreshes it once it is empty or past its expiry. The mutex lets one
 * caller at a time run the refresh path.
 */
package ru.pelraro.synolio.services.billing.network

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import ru.pelraro.synolio.services.billing.models.AuthTokenData

internal class AuthTokenProvider(
    private val authToken: suspend () -> String,
    private val refreshAuthToken: (suspend () -> String)? = null,
    private val authTokenData: (suspend () -> AuthTokenData)? = null,
    private val onExpiredRefresh: () -> Unit = {},
    private val nowEpochMs: () -> Long = { Clock.System.now().toEpochMilliseconds() }
) {
    private val refreshMutex = Mutex()

    suspend fun provideToken(): String {
        val tokenData = authTokenData
        val refresh = refreshAuthToken
        // Expiry checks need both optional lambdas; if either is missing, authToken is called
        // every time.
        if (tokenData == null || refresh == null) return authToken()
        val initialToken = tokenData()
        if (!isExpired(initialToken)) return initialToken.token
        refreshMutex.withLock {
            // Another caller may have refreshed the token while we waited for the lock
            val currentToken = tokenData()
            if (!isExpired(currentToken)) return currentToken.token
            onExpiredRefresh()
            return refresh()
        }
    }

    private fun isExpired(tokenData: AuthTokenData): Boolean {
        if (tokenData.token.isEmpty()) return true
        // A null expiry means the token never expires. The comparison uses <=, so with
        // expiresAtEpochMs = 1000 and now = 1000 the token already counts as expired.
        val expiresAtEpochMs = tokenData.expiresAtEpochMs ?: return false
        return expiresAtEpochMs <= nowEpochMs()
    }
}
