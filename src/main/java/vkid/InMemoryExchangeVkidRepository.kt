package vkid

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/** Default [ExchangeVkidRepository]: the result lives in memory only. */
class InMemoryExchangeVkidRepository : ExchangeVkidRepository {
    @Volatile
    override var result: ExchangeVkidResult? = null
        private set

    override fun store(result: ExchangeVkidResult) {
        this.result = result
    }

    override suspend fun getExchangeResult(): ExchangeVkidResult? = result

    override fun clear() {
        result = null
    }
}
