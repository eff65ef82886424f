/*
 * Reads the stored VK ID exchange result from VkidResultStore, exposes it only when it is a
 * Success, and can clear the store.
 */
package auth.vkid

import app.vkid.store.VkidResultStore
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

internal class ExchangeResultHolder(
    private val repository: VkidResultStore,
) {

    /**
     * A stored result of any other kind, or no result, gives null.
     */
    internal fun successResult(): ExchangeVkidResult.Success? {
        return repository.get() as? ExchangeVkidResult.Success
    }

    internal fun noResult(): Void? = null

    internal fun clear() {
        repository.clear()
    }
}
