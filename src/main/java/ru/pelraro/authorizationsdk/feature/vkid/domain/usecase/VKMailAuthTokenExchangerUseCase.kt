/*
 * Implements ExternalTokenExchangeUseCase by exchanging a silent token and uuid for a VKID result,
 * saving that result in AutoLoginStorage for FinishVKAuthUseCase to load, then mapping it to
 * ExchangeTokenResult.
 */
package ru.pelraro.authorizationsdk.feature.vkid.domain.usecase

import auth.vkid4.TokenExchangeRepository
import vkmailauthstore.VkMailAuthStore as AutoLoginStorage
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.social_auth.domain.autologin.ExchangeTokenResult
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangeUseCase

class VKMailAuthTokenExchangerUseCase(
    private val repository: TokenExchangeRepository,
    private val vkMailAuthDataStoreRepository: AutoLoginStorage
): ExternalTokenExchangeUseCase {

    override suspend fun exchangeToken(silentToken: String, uuid: String): ExchangeTokenResult {
        val exchangeResult = repository.exchangeVkid(silentToken, uuid, false, false)
        // Saving before the when stores a Failure too, so the throw below does not skip the save.
        vkMailAuthDataStoreRepository.save(exchangeResult)
        return when(exchangeResult) {
            is ExchangeVkidResult.Failure -> throw exchangeResult.throwable
            is ExchangeVkidResult.Success -> ExchangeTokenResult(
                exchangeResult.vkidAccessToken,
                exchangeResult.vkidUserId.toLongOrNull() ?: 0L
            )
        }
    }
}
