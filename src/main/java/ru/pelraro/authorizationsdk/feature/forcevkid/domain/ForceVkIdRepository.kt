/*
 * Suspending data source: exchangeToken turns a silent token, uuid and client id into a
 * PreflightResult, and authorize takes the email, a preflight token and the silent token.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.domain

import auth.model.AuthResult2
import auth.model.PreflightResult

interface ForceVkIdRepository {
    suspend fun exchangeToken(silentToken: String, uuid: String, clientId: String): PreflightResult
    suspend fun authorize(
        email: String,
        preflightToken: String,
        silentToken: String,
    ): AuthResult2
}
