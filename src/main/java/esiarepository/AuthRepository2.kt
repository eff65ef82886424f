package esiarepository

import auth.outcome.AuthResult2
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/** Starts the ESIA sign-in and exchanges its result (state and code) for mail accounts. */
interface AuthRepository2 {

    suspend fun startEsiaAuth(): AuthResult2

    suspend fun exchangeEsiaAccount(state: String?, code: String?): ExchangeVkidResult
}
