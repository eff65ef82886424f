/*
 * Suspending contract turning a silent token and uuid into ExchangeTokenResult.
 */
package ru.pelraro.social_auth.domain.autologin

interface ExternalTokenExchangeUseCase {
    suspend fun exchangeToken(silentToken: String, uuid: String): ExchangeTokenResult
}
