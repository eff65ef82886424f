/*
 * Adapts TokenExchangeRepository to ExternalTokenExchangeUseCase. It exchanges a silent token and
 * uuid, stores the raw outcome in VkidResultStore, then converts it into an ExchangeTokenResult or
 * an exception.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.autologin.tokenexchanger

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.social_auth.domain.autologin.ExchangeTokenResult
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangeUseCase
import auth.vkid4.TokenExchangeRepository
import app.vkid.store.VkidResultStore

internal class AutologinTokenExchangerUseCase(
    private val repository: TokenExchangeRepository,
    private val autologinDataStoreRepository: VkidResultStore,
) : ExternalTokenExchangeUseCase {

    override suspend fun exchangeToken(silentToken: String, uuid: String): ExchangeTokenResult {
        val result = repository.exchangeVkid(silentToken, uuid, false, false)
        // The result is saved before it is inspected, so failures are stored too, before their
        // throwable is rethrown.
        autologinDataStoreRepository.save(result)
        // A non-numeric user id such as "abc" becomes 0L rather than failing.
        return when (result) {
            is ExchangeVkidResult.Failure -> throw result.throwable
            is ExchangeVkidResult.Success -> ExchangeTokenResult(
                result.vkidAccessToken,
                result.vkidUserId.toLongOrNull() ?: 0L
            )
        }
    }
}
