/*
 * Keeps the latest exchange result in one field: save overwrites it, get returns it or null, and
 * clear empties it.
 */
package app.vkid.store

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

class InMemoryVkidResultStore : VkidResultStore {
    private var result: ExchangeVkidResult? = null

    override fun save(data: ExchangeVkidResult) {
        result = data
    }

    override fun get(): ExchangeVkidResult? = result

    override fun clear() {
        result = null
    }
}
