/*
 * Contract for holding an ExchangeVkidResult; the default clear does nothing unless overridden.
 */
package app.vkid.store

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

interface VkidResultStore {
    fun save(data: ExchangeVkidResult)
    fun get(): ExchangeVkidResult?
    fun clear() {}
}
