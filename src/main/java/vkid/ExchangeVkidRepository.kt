package vkid

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/**
 * Keeps the latest VK ID token-exchange result: the exchanger stores it, the finish step and
 * the auth-result handler read it, and the handler clears it once consumed.
 */
interface ExchangeVkidRepository {
    val result: ExchangeVkidResult?
    fun store(result: ExchangeVkidResult)
    suspend fun getExchangeResult(): ExchangeVkidResult?
    fun clear()
}
