/*
 * Exchanges a silent token and uuid for a VK ID access token through the exchange repository and
 * stores the raw result whatever its outcome. It then rethrows a failure's throwable or maps a
 * success to an ExchangeTokenResult.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.vkid.tokenexchanger

import vkid.ExchangeVkidRepository
import auth.vkid4.TokenExchangeRepository
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.social_auth.domain.autologin.ExchangeTokenResult
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangeUseCase

internal class VkIdTokenExchangerUseCase(
    private val repository: TokenExchangeRepository,
    private val vkIdDataStoreRepository: ExchangeVkidRepository
) : ExternalTokenExchangeUseCase {

    override suspend fun exchangeToken(silentToken: String, uuid: String): ExchangeTokenResult {
        val res = repository.exchangeVkid(silentToken, uuid, false, false)

        // This runs before the branch, so Failure results are stored as well.
        vkIdDataStoreRepository.store(res)

        return when (res) {
            is ExchangeVkidResult.Failure -> throw res.throwable
            is ExchangeVkidResult.Success -> ExchangeTokenResult(
                vkIdAccessToken = res.vkidAccessToken,
                userId = res.vkidUserId.toLongOrNull() ?: 0L
            )
        }
    }
}
