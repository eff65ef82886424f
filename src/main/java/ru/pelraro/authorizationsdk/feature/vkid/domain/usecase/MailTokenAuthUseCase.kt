/*
 * Forwards a mail token to TokenExchangeRepository.exchangeMailToken and returns the resulting
 * BindResult as is.
 */
package ru.pelraro.authorizationsdk.feature.vkid.domain.usecase

import auth.vkid4.TokenExchangeRepository
import auth.bind.BindResult

class MailTokenAuthUseCase(private val repository: TokenExchangeRepository) {

    suspend fun fetchMailAuthResult(mailToken: String): BindResult {
        return repository.exchangeMailToken(mailToken)
    }

}
