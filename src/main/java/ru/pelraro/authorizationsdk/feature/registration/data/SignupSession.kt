/*
 * Exposes a session token and an account list, and can clear the session.
 */
package ru.pelraro.authorizationsdk.feature.registration.data

interface SignupSession {
    val sessionToken: String
    val accounts: List<String>
    suspend fun clearSession()
}
