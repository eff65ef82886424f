package ru.pelraro.social_auth.domain.autologin

import com.vk.auth.main.m2_2

class ExternalTokenExchanger(private val externalTokenExchangerUseCase: ExternalTokenExchangeUseCase) {
    /**
     * Never throws: any failure, including cancellation, is returned as an error result carrying
     * the exception.
     */
    suspend fun exchangeToken(silentToken: String, uuid: String): m2_2.b_2 {
        return try {
            val tokenResult = externalTokenExchangerUseCase.exchangeToken(silentToken, uuid)
            m2_2.b_2.b_3(tokenResult.vkIdAccessToken, tokenResult.userId)
        } catch (e: Throwable) {
            // Passes the exception message, which may be null, alongside the throwable.
            m2_2.b_2.a_2(e, e.message)
        }
    }
}
