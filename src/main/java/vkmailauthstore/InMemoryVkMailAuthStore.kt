package vkmailauthstore

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/** Default [VkMailAuthStore]: the result lives in memory only. */
class InMemoryVkMailAuthStore : VkMailAuthStore {
    @Volatile
    private var result: ExchangeVkidResult? = null

    override fun save(result: ExchangeVkidResult) {
        this.result = result
    }

    override fun loadResult(): ExchangeVkidResult? = result
}
