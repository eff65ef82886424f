/*
 * Keeps the latest exchange result in a single field for the life of the instance. Each save
 * replaces the previous value, and clear resets it so load returns null.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.data

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

internal class InMemoryExchangeResultStore : ExchangeResultStore {
    private var result: ExchangeVkidResult? = null

    override fun save(data: ExchangeVkidResult) {
        result = data
    }

    override fun load(): ExchangeVkidResult? {
        return result
    }

    override fun clear() {
        result = null
    }
}
