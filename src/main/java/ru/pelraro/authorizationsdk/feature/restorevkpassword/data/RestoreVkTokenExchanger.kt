package ru.pelraro.authorizationsdk.feature.restorevkpassword.data

import auth.vkid4.TokenExchangeRepository
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.social_auth.domain.autologin.ExchangeTokenResult
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangeUseCase
import vkid.exchange.ExchangeResultHolder

/**
 * [ExternalTokenExchangeUseCase] used in the restore flow.
 *
 * Exchanges the silent token through [TokenExchangeRepository] and stores the
 * [ExchangeVkidResult] (success or failure) in [ExchangeResultHolder] before returning it
 * or rethrowing its failure.
 */
internal class RestoreVkTokenExchanger(private val repository: TokenExchangeRepository, private val store: ExchangeResultHolder): ExternalTokenExchangeUseCase {
    override suspend fun exchangeToken(silentToken: String,  uuid: String) : ExchangeTokenResult {
        // Restore flow only: never a sign-up, always marked as a restore process.
        val result =  repository.exchangeVkid(
            silentToken,
            uuid,
            afterForceVkid = false,
            afterVkidRestore = true
        )
        // The result is stored before the failure is rethrown, so the holder sees failures as well
        // as successes.
        store.setResult(result)

        return when(result){
            is ExchangeVkidResult.Failure -> throw result.throwable
            is ExchangeVkidResult.Success -> ExchangeTokenResult(result.vkidAccessToken, result.vkidUserId.toLongOrNull() ?: 0L)
        }
    }
}
