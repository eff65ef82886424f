/*
 * Wraps the use case so that a failed exchange comes back as an error result rather than an
 * exception.
 */
package ru.pelraro.social_auth.domain.autologin

import com.vk.auth.main.JalsaVelProvider.JalsaVelResult

class ExternalTokenExchanger(private val externalTokenExchangerUseCase: ExternalTokenExchangeUseCase) {
    suspend fun exchangeToken(silentToken: String, uuid: String): JalsaVelResult {
        return try {
            val tokenResult = externalTokenExchangerUseCase.exchangeToken(silentToken, uuid)
            JalsaVelResult.JalsaVelSuccess(tokenResult.vkIdAccessToken, tokenResult.userId)
        } catch (e: Throwable) {
            // Any Throwable becomes an error result carrying the exception and its possibly null
            // message.
            JalsaVelResult.JalsaVelError(e, e.message)
        }
    }
}
