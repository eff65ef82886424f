package vkmailauthstore

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/**
 * Holds the VK token-exchange result of the VK Mail sign-in: the exchanger saves it (failures
 * too), the finish step loads it.
 */
interface VkMailAuthStore {
    fun save(result: ExchangeVkidResult)
    fun loadResult(): ExchangeVkidResult?
}
